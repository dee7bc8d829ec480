/*
 * Builds two 12-entry rings from the first 12 entries of GanZhiTable.branches: forwardBranches
 * starts at the month branch and steps forward, and backwardBranches starts at the year branch and
 * steps backward. backwardFor then pairs the two rings by position. It finds where a branch sits
 * in the forward ring and returns the backward entry at that same index.
 */
package app.settings;

import app.dorrorel.listener.GanZhiTable;

/**
 * 根据流年地支推流月地支
 *
 */
public class BranchCycle {
	/**
	 * Holds only the last character of a two-character year input. It stays empty if the input has
	 * any other length.
	 */
	public String yearBranch = "";
	public String monthBranch = "";
	//流逆向
	public String[] backwardBranches = 
	{ 
	  "", "", "", "", "", "","", "", "", "","", ""
	};
	
	//流顺向
	public String[] forwardBranches = 
	{ 
	  "", "", "", "", "", "","", "", "", "","", ""
	};
	
	public BranchCycle() {
	}
	
	//流顺向
	public final void fillForward(String currentBranch) {

		// 顺流求值
		int  t = 0;
		int p_gw = -1;
		// Linear search for the start index. If the branch is absent, the method returns and the
		// array keeps its previous contents.
		for (; t < 12; t++) {
			if (GanZhiTable.branches[t].equals(currentBranch)) {
				p_gw = t;
				break;
			}
		}
		if (p_gw < 0) return;
		for (int i = 0; i < 12; i++) {
			  // Wraps with % 12, so start index 10 fills 10, 11, 0, 1 and so on.
			  int    p = (p_gw + i) % 12;
			  String branchName = GanZhiTable.branches[p];
			  forwardBranches[i] = branchName;
		}
	}

	//逆流向
	public final void fillBackward(String currentBranch) {
		int  t = 0;
		int p_gw = -1;
		for (; t < 12; t++) {
			if (GanZhiTable.branches[t].equals(currentBranch)) {
				p_gw = t;
				break;
			}
		}
		if (p_gw < 0) return;
		
		// 逆流求值
		for (int i = 0; i < 12; i++) {
			  // Adding 12 keeps the left operand non-negative before % 12, so start index 1 fills
			  // 1, 0, 11, 10 and so on.
			  int p = (p_gw +12 - i) % 12;
			  String branchName = GanZhiTable.branches[p];
			  backwardBranches[i] = branchName;
		}
	}
	
	public String backwardFor(String b) {
		int  pos = 0;
		for( ; pos < 12; pos++) {
			String v2 = this.forwardBranches[pos];
			if(v2.equals(b)) {
				break;
			}
		}
		// Returns an empty string when b is not in the forward ring.
		if(pos >= 12) return "";
		
		String revp = "";
			revp = this.backwardBranches[pos];
		return revp;
	}
	
	/**
	 * 初始化流月地支查询表
	 * @param currentYearBranch 流年地支
	 * @param currentMonBranch  流月地支
	 */
	public BranchCycle(String currentYearBranch, String currentMonBranch) {
		if (currentYearBranch == null) return;
		if (currentMonBranch == null) return;

		// A two-character value is cut to its second character before the backward ring is built
		// from it.
		if(currentYearBranch.length()==2)
		    this.yearBranch = currentYearBranch.substring(1, 2);
		
		if(currentYearBranch.length()==1)
			this.yearBranch = currentYearBranch;
		
		this.monthBranch = currentMonBranch;
		
		fillForward(monthBranch);
		fillBackward(yearBranch);
	}

}
