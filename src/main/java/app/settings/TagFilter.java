/*
 * Holds eight tag flags and turns the set ones into either an SQL condition over the userc tag
 * columns or a comma-joined list of Chinese labels. Both methods walk the flags in the same fixed
 * order, and only a value of exactly 1 counts as set.
 */
package app.settings;

import app.util.StringUtils;

public class TagFilter {
	public int career = 0;
	public int health = 0;
	public int relatives = 0;
	public int marriage = 0;
	public int job = 0;
	public int education = 0;
	public int injury = 0;
	public int other = 0;

	public String toWhereClause() {
		String clause = "";
		// The pairing of fields to columns matches the order in which CollectionDbHelper.queryPage
		// reads tag_sy through tag_qt into its tags. With career and marriage set, the result is
		// "tag_sy=1 AND tag_hl=1", and with none set it is empty.
		if (career == 1) clause = "tag_sy=1";
		if (health == 1) {
			if (clause.length() > 0) clause = StringUtils.concat(clause, " AND ");
			clause = StringUtils.concat(clause, "tag_jk=1");
		}
		if (relatives == 1) {
			if (clause.length() > 0) clause = StringUtils.concat(clause, " AND ");
			clause = StringUtils.concat(clause, "tag_lq=1");
		}
		if (marriage == 1) {
			if (clause.length() > 0) clause = StringUtils.concat(clause, " AND ");
			clause = StringUtils.concat(clause, "tag_hl=1");
		}
		if (job == 1) {
			if (clause.length() > 0) clause = StringUtils.concat(clause, " AND ");
			clause = StringUtils.concat(clause, "tag_zy=1");
		}
		if (education == 1) {
			if (clause.length() > 0) clause = StringUtils.concat(clause, " AND ");
			clause = StringUtils.concat(clause, "tag_xl=1");
		}
		if (injury == 1) {
			if (clause.length() > 0) clause = StringUtils.concat(clause, " AND ");
			clause = StringUtils.concat(clause, "tag_szz=1");
		}
		if (other == 1) {
			if (clause.length() > 0) clause = StringUtils.concat(clause, " AND ");
			clause = StringUtils.concat(clause, "tag_qt=1");
		}
		// The result has no where keyword, so it must be prefixed with one before being passed as
		// a queryPage filter.
		return clause;
	}

	public String toLabels() {
		String labels = "";
		if (career == 1) labels = "事业";
		if (health == 1) {
			if (labels.length() > 0) labels = StringUtils.concat(labels, ",");
			labels = StringUtils.concat(labels, "健康");
		}
		if (relatives == 1) {
			if (labels.length() > 0) labels = StringUtils.concat(labels, ",");
			labels = StringUtils.concat(labels, "六亲");
		}
		if (marriage == 1) {
			if (labels.length() > 0) labels = StringUtils.concat(labels, ",");
			labels = StringUtils.concat(labels, "婚恋");
		}
		if (job == 1) {
			if (labels.length() > 0) labels = StringUtils.concat(labels, ",");
			labels = StringUtils.concat(labels, "职业");
		}
		if (education == 1) {
			if (labels.length() > 0) labels = StringUtils.concat(labels, ",");
			labels = StringUtils.concat(labels, "学历");
		}
		if (injury == 1) {
			if (labels.length() > 0) labels = StringUtils.concat(labels, ",");
			labels = StringUtils.concat(labels, "伤灾");
		}
		if (other == 1) {
			if (labels.length() > 0) labels = StringUtils.concat(labels, ",");
			labels = StringUtils.concat(labels, "其他");
		}
		// The same flags as above give "事业,婚恋", and none set gives an empty string.
		return labels;
	}
}
