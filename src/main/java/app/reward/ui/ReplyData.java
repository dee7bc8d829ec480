/*
 * Plain holder for one reply's title, content, author and a numeric time, defaulting to empty
 * strings and 0.
 */
package app.reward.ui;

/**
 * 回复内容
 * 
 */
public class ReplyData {

	public String title = "";

	public String content = "";

	public String author = "";

	public long time = 0;

}
