package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

/**
 * Dialog button listener for {@link com.example.mls.mdspaipan.Us.UserCollectionListForm} that
 * does nothing when tapped.
 */
public class CollectionCancelListener2 implements DialogInterface.OnClickListener {

    /**
     * The form argument is not kept.
     */
    public CollectionCancelListener2(UserCollectionListForm a){

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {//不做任何操作
    }
}
