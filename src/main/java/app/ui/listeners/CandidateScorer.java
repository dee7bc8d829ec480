/*
 * Scores candidate words and keeps each distinct word once in candidates, in the order added. Each
 * of the four add methods checks the word against three of the four matchers, and drops it if any
 * of them reports hasScoreAbove for the caller's weight. Otherwise the method scores the word with
 * those matchers. Each matcher receives a small double that depends on the kind returned by the
 * matcher scored before it. The stored score is three matcher scores plus the weight. The list
 * only grows, because no shown method removes or sorts entries.
 */
package app.ui.listeners;

import java.util.ArrayList;

public class CandidateScorer {
    public Pillar dictA = null;
    public Pillar dictB = null;
    public Pillar dictC = null;
    public Pillar dictD = null;
    public ElementScore matcherA = null;
    public ElementScore matcherB = null;
    public ElementScore matcherC = null;
    public ElementScore matcherD = null;
    /**
     * Accumulates across all add calls. Words are compared with String.equals, which is exact and
     * case-sensitive, so a repeated word keeps the score it was first added with.
     */
    public ArrayList<Candidate> candidates = new ArrayList<>();

    /**
     * All eight arguments must be non-null, because the constructor reads a field from each
     * dictionary and each matcher and would throw NullPointerException on a null one.
     */
    public CandidateScorer(Pillar dictA, Pillar dictB, Pillar dictC, Pillar dictD, ElementScore matcherA, ElementScore matcherB, ElementScore matcherC, ElementScore matcherD) {
        this.dictA = dictA;
        this.dictB = dictB;
        this.dictC = dictC;
        this.dictD = dictD;
        this.matcherA = matcherA;
        this.matcherB = matcherB;
        this.matcherC = matcherC;
        this.matcherD = matcherD;
        String str = dictA.stem;
        String str2 = matcherA.name;
        String str3 = dictB.stem;
        String str4 = matcherB.name;
        String str5 = dictC.stem;
        String str6 = matcherC.name;
        String str7 = dictD.stem;
        String str8 = matcherD.name;
    }

    /**
     * Null and empty words are ignored, and so are words already in the list. The word is also
     * dropped when matcher A, B or D reports hasScoreAbove for weightA; matcher C plays no part
     * here.
     */
    public final void addPrimary(String ch, int weightA) {
        boolean hasWeightABD;
        double lessWeight;
        if (ch != null && ch.length() >= 1) {
            Candidate mCandidate = new Candidate();
            mCandidate.word = ch;
            mCandidate.score = 0;
            if (!containsCandidate(mCandidate)) {
                if (!this.matcherA.hasScoreAbove(ch, weightA) && !this.matcherB.hasScoreAbove(ch, weightA) && !this.matcherD.hasScoreAbove(ch, weightA)) {
                    Candidate mScoreB = this.matcherB.scoreFor(ch, 0.0d);
                    // A kind of 1 or 2 from matcher B gives matcher A an argument of 0.0, and any
                    // other kind gives 0.1. For example, kind 3 makes A score with 0.1.
                    if (mScoreB.kind == 1 || mScoreB.kind == 2) {
                        hasWeightABD = false;
                    } else {
                        hasWeightABD = true;
                    }
                    if (hasWeightABD) {
                        lessWeight = 0.1d;
                    } else {
                        lessWeight = 0.0d;
                    }
                    Candidate mScoreC = this.matcherA.scoreFor(ch, lessWeight);
                    Candidate mScoreD = this.matcherD.scoreFor(ch, 0.0d);
                    // The stored score is A + weightA + B + D, so scores of 2 and 1 for A and B, 0
                    // for D and a weightA of 5 give 8.
                    mCandidate.score = mScoreC.score + weightA + mScoreB.score + mScoreD.score;
                    if (!containsCandidate(mCandidate)) {
                        this.candidates.add(mCandidate);
                    }
                }
            }
        }
    }

    /**
     * Same pattern, but gated on matchers A, C and D. A and C are scored with 0.0, and matcher C's
     * kind picks D's argument: 0.0 for kind 1 or 2, otherwise 0.1.
     */
    public final void addSecondary(String ch, int weightB) {
        boolean hasWeightACD;
        double lessWeight;
        if (ch != null && ch.length() >= 1) {
            Candidate mCandidate = new Candidate();
            mCandidate.word = ch;
            mCandidate.score = 0;
            if (!containsCandidate(mCandidate)) {
                if (!this.matcherA.hasScoreAbove(ch, weightB) && !this.matcherC.hasScoreAbove(ch, weightB) && !this.matcherD.hasScoreAbove(ch, weightB)) {
                    Candidate mScoreC = this.matcherA.scoreFor(ch, 0.0d);
                    Candidate mScoreB = this.matcherC.scoreFor(ch, 0.0d);
                    if (mScoreB.kind == 1 || mScoreB.kind == 2) {
                        hasWeightACD = false;
                    } else {
                        hasWeightACD = true;
                    }
                    if (hasWeightACD) {
                        lessWeight = 0.1d;
                    } else {
                        lessWeight = 0.0d;
                    }
                    Candidate mScoreD = this.matcherD.scoreFor(ch, lessWeight);
                    // The total is C + weightB + A + D.
                    mCandidate.score = mScoreB.score + weightB + mScoreC.score + mScoreD.score;
                    if (!containsCandidate(mCandidate)) {
                        this.candidates.add(mCandidate);
                    }
                }
            }
        }
    }

    /**
     * Gated on matchers A, B and C. The 0.0 or 0.1 chosen from matcher C's kind feeds matcher B,
     * and B's kind then decides matcher A's argument.
     */
    public final void addTertiary(String ch, int weightC) {
        boolean hasWeightCC;
        double lessWeightB;
        double lessWeightC;
        if (ch != null && ch.length() >= 1) {
            Candidate mCandidate = new Candidate();
            mCandidate.word = ch;
            mCandidate.score = 0;
            if (!containsCandidate(mCandidate)) {
                if (!this.matcherA.hasScoreAbove(ch, weightC) && !this.matcherB.hasScoreAbove(ch, weightC) && !this.matcherC.hasScoreAbove(ch, weightC)) {
                    Candidate mScoreC = this.matcherC.scoreFor(ch, 0.0d);
                    if (mScoreC.kind == 1 || mScoreC.kind == 2) {
                        hasWeightCC = false;
                    } else {
                        hasWeightCC = true;
                    }
                    if (hasWeightCC) {
                        lessWeightB = 0.1d;
                    } else {
                        lessWeightB = 0.0d;
                    }
                    Candidate mScoreB = this.matcherB.scoreFor(ch, lessWeightB);
                    // If B's kind is 1 or 2, A reuses B's argument, and otherwise A gets 0.2.
                    // Example: C kind 3 gives B 0.1, then B kind 1 gives A 0.1, while B kind 4
                    // would give A 0.2.
                    if (mScoreB.kind == 1 || mScoreB.kind == 2) {
                        lessWeightC = lessWeightB;
                    } else {
                        lessWeightC = 0.2d;
                    }
                    // Matcher A is scored inline, so its kind is never looked at. The total is A +
                    // weightC + B + C.
                    mCandidate.score = this.matcherA.scoreFor(ch, lessWeightC).score + weightC + mScoreB.score + mScoreC.score;
                    if (!containsCandidate(mCandidate)) {
                        this.candidates.add(mCandidate);
                    }
                }
            }
        }
    }

    /**
     * Gated on matchers B, C and D, with the chain running B to C to D. B's kind picks C's
     * argument, and C's kind either passes that value on to D or replaces it with 0.2.
     */
    public final void addQuaternary(String ch, int weightD) {
        boolean hasWeightDD;
        double lessWeightB;
        double lessWeightC;
        if (ch != null && ch.length() >= 1) {
            Candidate mCandidate = new Candidate();
            mCandidate.word = ch;
            mCandidate.score = 0;
            if (!containsCandidate(mCandidate)) {
                if (!this.matcherB.hasScoreAbove(ch, weightD) && !this.matcherC.hasScoreAbove(ch, weightD) && !this.matcherD.hasScoreAbove(ch, weightD)) {
                    Candidate mScoreB = this.matcherB.scoreFor(ch, 0.0d);
                    if (mScoreB.kind == 1 || mScoreB.kind == 2) {
                        hasWeightDD = false;
                    } else {
                        hasWeightDD = true;
                    }
                    if (hasWeightDD) {
                        lessWeightB = 0.1d;
                    } else {
                        lessWeightB = 0.0d;
                    }
                    Candidate mScoreC = this.matcherC.scoreFor(ch, lessWeightB);
                    if (mScoreC.kind == 1 || mScoreC.kind == 2) {
                        lessWeightC = lessWeightB;
                    } else {
                        lessWeightC = 0.2d;
                    }
                    Candidate mScoreD = this.matcherD.scoreFor(ch, lessWeightC);
                    // The total is B + weightD + C + D.
                    mCandidate.score = mScoreB.score + weightD + mScoreC.score + mScoreD.score;
                    if (!containsCandidate(mCandidate)) {
                        this.candidates.add(mCandidate);
                    }
                }
            }
        }
    }

    /**
     * Maps 3, 2 and 1 to 0.4, 0.2 and 0.1. Zero, negative numbers and anything above 3 give 0.0.
     */
    public double weightOf(int n) {
        if (n == 3) {
            return 0.4d;
        }
        if (n == 2) {
            return 0.2d;
        }
        if (n == 1) {
            return 0.1d;
        }
        return 0.0d;
    }

    /**
     * Linear scan that matches on word only and ignores the probe's score. An empty list gives
     * false.
     */
    public boolean containsCandidate(Candidate mTmpCandidate) {
        for (int i = 0; i < this.candidates.size(); i++) {
            if (this.candidates.get(i).word.equals(mTmpCandidate.word)) {
                return true;
            }
        }
        return false;
    }
}
