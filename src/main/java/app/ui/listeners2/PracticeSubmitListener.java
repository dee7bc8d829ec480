/*
 * Validates the question editor's text fields and chosen answer, then either appends a new
 * Question to the form's list or overwrites the question being edited. The checks run in a fixed
 * order, and the first failure sets one toast message. A positive special-character check returns
 * at once, with no toast and no change. On success the dialog closes and the question adapter is
 * refreshed.
 */
package app.ui.listeners2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;


import com.example.mls.mdspaipan.Us.PracticeInput;

import a.b.k.AppHelpers;
import app.util.StringUtils;

/**
 * 练习提交监听器
 */
public class PracticeSubmitListener implements View.OnClickListener
{
    public final PracticeInput input;

    public PracticeSubmitListener(PracticeInput f) { this.input = f; }

    public void onClick(View view)
    {
        // msg is only shown when pass is false, and each failing branch sets it.
        String msg = "";
        PracticeInput f=input;
        String content = StringUtils.textOf(input.questionInput);
        String content1 = StringUtils.textOf(input.op1Input);
        String content2 = StringUtils.textOf(input.op2Input);
        String content3 = StringUtils.textOf(input.op3Input);
        String content4 = StringUtils.textOf(input.op4Input);
        int count = 0;
        boolean pass = true;
        // An empty question text fails before any other check runs.
        if (content.length()<1)
        {
            pass=false;
            msg = "请输入问题";
        }
        else
        {
            if (AppHelpers.hasSpecialChars(f, "问题信息", content))
            {
                return;
            }
            // The answer index must be at least 1; 1 to 4 map to the four option fields below.
            if (input.selectedIndex < 1)
            {
                pass = false;
                msg = "请设置答案";
            }
            else
            {
                // Each non-empty option is counted, and blank options are allowed. Option 1 is
                // checked for special characters before it is counted and options 2 to 4 after,
                // which has the same effect because a failed check returns.
                if (content1.length() > 0)
                {
                    if (AppHelpers.hasSpecialChars(f, "选项1", content1))
                    {
                        return;
                    }
                    count += 1;
                }
                if (content2.length() > 0)
                {
                    count += 1;
                    if (AppHelpers.hasSpecialChars(f, "选项2", content2))
                    {
                        return;
                    }
                }
                if (content3.length() > 0)
                {
                    count += 1;
                    if (AppHelpers.hasSpecialChars(f, "选项3", content3))
                    {
                        return;
                    }
                }
                if (content4.length() > 0)
                {
                    count += 1;
                    if (AppHelpers.hasSpecialChars(f, "选项4", content4))
                    {
                        return;
                    }
                }
                // Example: filling options 1 and 3 gives a count of 2 and continues; filling only
                // option 2 gives 1 and shows the two-option message.
                if (count < 2)
                {
                    pass = false;
                    msg = "至少输入两个选项";
                }
                else
                {
                    // The answer must point at a filled option, so answer 4 with option 4 blank
                    // fails even when options 1 to 3 are filled.
                    if (input.selectedIndex == 1 && content1.length() < 1)
                    {
                        pass = false;
                        msg = "答案对应的选项不能为空";
                    }
                    else if (input.selectedIndex == 2 && content2.length() < 1)
                    {
                        pass = false;
                        msg = "答案对应的选项不能为空";
                    }
                    else if (input.selectedIndex == 3 && content3.length() < 1)
                    {
                        pass = false;
                        msg = "答案对应的选项不能为空";
                    }
                    else if (input.selectedIndex == 4 && content4.length() < 1)
                    {
                        pass = false;
                        msg = "答案对应的选项不能为空";
                    }
                }
            }
        }
        if (pass)
        {
            if (input.isNewQuestion)
            {
                PracticeInput.Question question= input.new Question();
                // The id is the current list size plus one, so a list of three questions gives the
                // new one id 4.
                question.id = input.questions.size()+1;
                question.question=content;
                question.option1=content1;
                question.option2=content2;
                question.option3=content3;
                question.option4=content4;
                question.answer=input.selectedIndex;
                input.questions.add(question);

                // The first question added after the submit area was hidden shows it again and
                // clears the flag.
                if (input.submitVisibilityInit)
                {
                    input.submitLayout.setVisibility(View.VISIBLE);
                    input.submitVisibilityInit = false;
                }

                AlertDialog.Builder ab = new AlertDialog.Builder(input);
                ab.setMessage("问题添加成功，长按问题进行删除");
                ab.setPositiveButton("确定", null);
                ab.show();
            }
            else
            {
                // In edit mode with a null editingQuestion, no question changes, but the dialog
                // still closes and the adapter still refreshes.
                if (input.editingQuestion!=null)
                {
                    input.editingQuestion.question = content;
                    input.editingQuestion.option1 = content1;
                    input.editingQuestion.option2 = content2;
                    input.editingQuestion.option3 = content3;
                    input.editingQuestion.option4 = content4;
                    input.editingQuestion.answer = input.selectedIndex;
                }
            }
            if (f.questionDialog!=null)
            {
                input.questionDialog.dismiss();
            }
            input.questionAdapter.notifyDataSetChanged();
        }
        else
        {
            Toast.makeText(input,msg,Toast.LENGTH_SHORT).show();
        }
    }
}
