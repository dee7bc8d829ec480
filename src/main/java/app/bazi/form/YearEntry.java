/*
 * Pairs an age with up to three branch numbers; BaziChart treats 0 as no branch.
 */
package app.bazi.form;

public class YearEntry {

	public int age = 0;
	
	public int mainBranch = 0;
	
	public int secondBranch = 0;
	
	public int thirdBranch = 0;
	
	

	public YearEntry() {
		super();
	}
}
