/*
 * Holds one element's scores for the stem, branch and hidden-stem positions and adjusts them
 * against neighbouring entries. Both constructors copy the texts and scores, then call
 * resolveElements to map each text to its element, so that scoreFor and hasScoreAbove can match an
 * element by name. adjustScore scales stemScore by the element's relation to the pillar's stem. It
 * then applies the net support and drain points that accumulateRelations collects from the
 * previous and next entries.
 */
package app.ui.listeners;

import app.util.StringUtils;

public class ElementScore {

	/**
	 * name is the element passed to the GanZhiTables checks; stem, branch and hidden hold the
	 * elements resolved from the three texts.
	 */
	public String name = "";
	public String stem = "";
	public String branch= "";
	public String hidden = "";
	public int rank =0;
	public String stemText= "";
	public String branchText= "";
	public String hiddenText = "";
	public int stemScore=0;
	public int branchScore=0;
	public int hiddenScore=0;
	public int supportPoints=0;
	public int drainPoints=0;
	public boolean selected;
	
	/**
	 * Copies only the name, rank, texts and scores; supportPoints, drainPoints and selected start
	 * at their defaults, and the element fields are recomputed.
	 */
	public ElementScore(ElementScore pWXCount){
		name = pWXCount.name;
		rank = pWXCount.rank;
		stemText = pWXCount.stemText;
		branchText = pWXCount.branchText;
		hiddenText = pWXCount.hiddenText;
		stemScore = pWXCount.stemScore;
		branchScore = pWXCount.branchScore;
		hiddenScore = pWXCount.hiddenScore;
		this.resolveElements();
	}
	
	public  ElementScore(
			String pName, int pRank, 
			String pDisplay,
			String bDisplay,
			String cDisplay,
			int pCount,
			int bCount,
			int cCount
			) {
		name = pName;
		rank = pRank;
		 
		stemText = pDisplay;  
		branchText = bDisplay;
		hiddenText = cDisplay;
		
		stemScore = pCount;
		branchScore = bCount;
		hiddenScore = cCount;
		
		this.resolveElements();
	}

	/**
	 * Each of the four checks applies on its own, so the multipliers compound: stemScore 100 with
	 * two 0.7 checks true becomes 70, then 49.
	 */
	public  void adjustScore(Pillar pillar, ElementScore prev, ElementScore next) {
		String dayElement = pillar.stem;  
		
		if(GanZhiTables.controls(dayElement, this.name))
			stemScore = (int)Math.round(stemScore  * 0.7 );	
		if(GanZhiTables.strengthens(dayElement, this.name))
			stemScore = (int)Math.round(stemScore  * 1.3 );
		if(GanZhiTables.generates(dayElement, this.name))
			stemScore = (int)Math.round(stemScore  * 0.7 );
		if(GanZhiTables.isStemControlled(dayElement, this.name))
			stemScore = (int)Math.round(stemScore  * 0.7 );
		
		// Points are reset here because accumulateRelations only adds to them.
		supportPoints = 0;
		drainPoints = 0;
		
		 accumulateRelations(prev);
		 accumulateRelations(next);
		
		int total = supportPoints - drainPoints;
				
		  // The clamp keeps the factor at 0 or above; for example, total -20 gives a factor of
		  // 0.8, so stemScore 80 becomes 64.
		  if(total < -100)
				  total = -100;//不能为负数
		 
		
		double s = total;
		float t = (float) ((float) s / 100.0);
		t+=1.0f;
		stemScore = Math.round(    t * stemScore  );
					
	}

	/**
	 * A null neighbour adds nothing. When this element controls the neighbour, it adds 50 or 30
	 * drain if a combine, clash, punish, harm or broken relation also holds, and 25 or 15
	 * otherwise, with the larger value for the same yin-yang.
	 */
	public final void accumulateRelations(ElementScore neighbor) {
		if (neighbor == null) {
			return;
		}

		String thisElement = this.name;  
		String otherElement = neighbor.name;  
				
		if ( GanZhiTables.controls(  thisElement, otherElement)) {
			if(GanZhiTables.isCombined(  thisElement, otherElement)  ||	 
					GanZhiTables.isClashed(  thisElement, otherElement)  ||	 
					GanZhiTables.isBranchPunish(  thisElement, otherElement) ||
					GanZhiTables.isBranchHarm(  thisElement, otherElement) ||
					GanZhiTables.isBroken(  thisElement, otherElement)){				
				if(GanZhiTables.isSameYinYang(  thisElement, otherElement))
					drainPoints +=50;
				else
					drainPoints +=30;
			}else{
				if(GanZhiTables.isSameYinYang(  thisElement, otherElement))
					drainPoints +=25;
				else
					drainPoints +=15;
			}
		}
		
		// Being controlled adds 30 or 20 drain with a relation and 15 or 10 without, again larger
		// for the same yin-yang.
		if (GanZhiTables.controls(  otherElement, thisElement)) {	
			if(GanZhiTables.isCombined(  otherElement, thisElement)  ||	 
					GanZhiTables.isClashed(  otherElement, thisElement)  ||	 
					GanZhiTables.isBranchPunish(  otherElement, thisElement) ||
					GanZhiTables.isBranchHarm(  otherElement, thisElement) ||
					GanZhiTables.isBroken(  otherElement, thisElement)){		
				if(GanZhiTables.isSameYinYang(  otherElement, thisElement))
					drainPoints +=30;
				else
					drainPoints +=20;
			}else{
				if(GanZhiTables.isSameYinYang(  thisElement, otherElement))
					drainPoints +=15;
				else
					drainPoints +=10;
			}
		}
		

		// Generating the neighbour is the only case that adds support: 20 for the same yin-yang
		// and 30 otherwise with a relation, and 10 or 15 without one.
		if (GanZhiTables.generates(  thisElement, otherElement)) {
			if(GanZhiTables.isCombined(  thisElement, otherElement)  ||	 
					GanZhiTables.isClashed(  thisElement, otherElement)  ||	 
					GanZhiTables.isBranchPunish(  thisElement, otherElement) ||
					GanZhiTables.isBranchHarm(  thisElement, otherElement) ||
					GanZhiTables.isBroken(  otherElement, thisElement)){		
				if(GanZhiTables.isSameYinYang(  thisElement, otherElement))
					supportPoints +=20;
				else
					supportPoints +=30;
			}else{
				if(GanZhiTables.isSameYinYang(  thisElement, otherElement))
					supportPoints +=10;
				else
					supportPoints +=15;
			}
		}
		
		// Being generated by the neighbour adds drain: 20 or 30 with a relation and 10 or 15
		// without, smaller for the same yin-yang.
		if (GanZhiTables.generates(  otherElement, thisElement)) {
			if(GanZhiTables.isCombined(  otherElement, thisElement)  ||	 
					GanZhiTables.isClashed(  otherElement, thisElement)  ||	 
					GanZhiTables.isBranchPunish(  otherElement, thisElement) ||
					GanZhiTables.isBranchHarm(  otherElement, thisElement) ||
					GanZhiTables.isBroken(  otherElement, thisElement)){		
				if(GanZhiTables.isSameYinYang(  otherElement, thisElement))	
					drainPoints +=20;
				else
					drainPoints +=30;
			}else{
				if(GanZhiTables.isSameYinYang(  thisElement, otherElement))	
					drainPoints +=10;
				else
					drainPoints +=15;
			}
		}
		
		
	}

	/**
	 * Checks stem, then branch, then hidden, and the first match decides the result. A match gives
	 * kind 1, 2 or 3, with that score run through StringUtils.scale with the multiplier and cast
	 * to int; no match leaves kind 0 and score 0.
	 */
	public Candidate scoreFor(String element, double multiplier){
		 Candidate r = new Candidate();
		 r.kind = 0;
		 r.score = 0;
		 if( stem.equals(element) ){
			 r.kind = 1;
			 r.score = (int) StringUtils.scale(1.0, multiplier, stemScore); 
		 }else if(branch.equals(element)){
			 r.kind = 2;
			 r.score = (int) StringUtils.scale(1.0, multiplier, branchScore); 
		 }else if(hidden.equals(element)){
			 r.kind = 3;
			 r.score = (int) StringUtils.scale(1.0, multiplier, hiddenScore); 
		 }
		 return r;
	}
	
	public final void resolveElements() {
		stem = GanZhiTables.elementOf(stemText);
		branch = GanZhiTables.elementOf(branchText);
		hidden = GanZhiTables.elementOf(hiddenText);
		// Empty strings replace null so that the equals calls in scoreFor and hasScoreAbove never
		// meet a null field.
		if (stem == null) {
			stem = "";
		}
		if (branch == null) {
			branch = "";
		}
		if (hidden == null) {
			hidden = "";
		}
	}

	/**
	 * True when any position holding the element scores strictly above the threshold; an equal
	 * score does not count.
	 */
	public boolean hasScoreAbove(String element, int score){
		if(stem.equals(element) && stemScore > score)
			return true;
		if(branch.equals(element) && branchScore > score)
			return true;
		if(hidden.equals(element) && hiddenScore > score)
			return true;
		return false;
	}
 
}
