/*
 * Holds one stem's score and adjusts it against a day branch and the month and year pillars.
 * adjustScore first scales the score for rooting and for GanZhiTable branch relations, then
 * tallies relations with the two pillars into supportScore and clashScore, and finally scales the
 * score by their net difference. The copy constructor derives the element that outranks compares.
 */
package app.ui.listeners;

import app.dorrorel.listener.GanZhiTable;

public class Pillar {
    public String stem = "";
    public String element = "";
    public int score = 0;
    public int supportScore = 0;
    public int clashScore = 0;

    /**
     * dayPillar's name is read as the day branch. Each multiplier rounds before the next one
     * applies, so a rooted and combined score of 100 becomes 130, then 169.
     */
    public void adjustScore(ElementScore dayPillar, Pillar monthPillar, Pillar yearPillar) {
        boolean purelyCounseling;
        String dayBranch = dayPillar.name;
        String myStem = this.stem;
        // Stem rooted in a branch of its own element
        if ((myStem.equals("甲") || myStem.equals("乙")) && (dayBranch.equals("寅") || dayBranch.equals("卯"))) {
            purelyCounseling = true;
        } else if ((myStem.equals("丙") || myStem.equals("丁")) && (dayBranch.equals("巳") || dayBranch.equals("午"))) {
            purelyCounseling = true;
        } else if ((myStem.equals("戊") || myStem.equals("己")) && (dayBranch.equals("辰") || dayBranch.equals("戌") || dayBranch.equals("丑") || dayBranch.equals("未"))) {
            purelyCounseling = true;
        } else if ((myStem.equals("庚") || myStem.equals("辛")) && (dayBranch.equals("申") || dayBranch.equals("酉"))) {
            purelyCounseling = true;
        } else purelyCounseling = (myStem.equals("壬") || myStem.equals("癸")) && (dayBranch.equals("亥") || dayBranch.equals("子"));
        
        if (purelyCounseling) {
            this.score = (int) Math.round(this.score * 1.3d);
        }

        // Clash and harm each cut the score by 30%, punishment halves it, and combination raises
        // it by 30%; several of these can apply together.
        if (GanZhiTable.isBranchClash(this.stem, dayBranch)) { this.score = (int) Math.round(this.score * 0.7d); }
        if (GanZhiTable.isBranchHarm(this.stem, dayBranch)) { this.score = (int) Math.round(this.score * 0.7d); }
        if (GanZhiTable.isBranchPunish(this.stem, dayBranch)) { this.score = (int) Math.round(this.score * 0.5d); }
        if (GanZhiTable.isCombined(this.stem, dayBranch)) { this.score = (int) Math.round(this.score * 1.3d); }

        // The tallies are reset first so that repeated calls do not add to amounts from earlier
        // runs.
        this.supportScore = 0;
        this.clashScore = 0;
        
        tally(monthPillar);
        tally(yearPillar);

        // Net influence, floored at -100, scales the score by (1 + net / 100)
        int net = this.supportScore - this.clashScore;
        int discrete = net < -100 ? -100 : net;
        float weight = (float) (discrete / 100.0d);
        // Example: score 130 with support 30 and clash 50 gives net -20, weight -0.2, and
        // round(0.8 × 130) = 104. A net at or below -100 drives the score to 0, and positive nets
        // have no cap.
        this.score = Math.round((weight + 1.0f) * this.score);
    }

    /**
     * Copies the stem and score but not the tallies; a stem with no element in GanZhiTable falls
     * back to 木.
     */
    public Pillar(Pillar pPillar) {
        String s = pPillar.stem;
        this.element = GanZhiTable.elementOf(s);
        if (this.element == null) {
            this.element = "木";
        }
        this.stem = s;
        this.score = pPillar.score;
    }

    public Pillar(String s, int i) {
        this.stem = s;
        this.score = i;
    }

    /**
     * A null pillar adds nothing. The amount for each relation depends on whether the two stems
     * share yin-yang polarity.
     */
    public final void tally(Pillar pPillar) {
        if (pPillar == null) {
            return;
        }
        String s = pPillar.stem;
        boolean iControls = GanZhiTable.controls(this.stem, s);
        boolean controlledByOther = GanZhiTable.controls(s, this.stem);
        
        if (iControls) {
            boolean sameYinYang = GanZhiTable.isSameYinYang(this.stem, s);
            this.clashScore += sameYinYang ? 50 : 30;
        }
        if (controlledByOther) {
            boolean sameYinYang2 = GanZhiTable.isSameYinYang(s, this.stem);
            this.clashScore += sameYinYang2 ? 30 : 20;
        }
        
        boolean iGenerateOther = GanZhiTable.generates(this.stem, s);
        boolean receiveSupport = GanZhiTable.generates(s, this.stem);
        
        if (iGenerateOther) {
            boolean sameYinYang3 = GanZhiTable.isSameYinYang(this.stem, s);
            this.supportScore += sameYinYang3 ? 20 : 30;
        }
        if (receiveSupport) {
            boolean sameYinYang4 = GanZhiTable.isSameYinYang(s, this.stem);
            this.clashScore += sameYinYang4 ? 20 : 30;
        }
    }

    /**
     * True only when the other pillar has the same element and a strictly higher score; equal
     * scores return false.
     */
    public boolean outranks(Pillar pPillar) {
        return pPillar.element.equals(this.element) && pPillar.score > this.score;
    }
}
