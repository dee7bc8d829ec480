/*
 * Builds a Chinese-language chart reading for a QizhengForm when a view is clicked, and shows it
 * in the form's report text view. onClick creates a ReportGenerator over the form's chartData and
 * appends sections in a fixed order to the generator's shared StringBuilder: header, life degree
 * and life lord, star patterns, per-planet placements, the four cardinal and triad houses,
 * co-located planet pairs, dignities, aspects, shen-sha stars, Tai Sui and spirit labels, and the
 * current decade. Message text mostly comes from BaziFortune lookup tables; when a lookup misses,
 * that line is either left out or replaced by a generic sentence. The text is then set on the
 * form's reportContentTv and logged, and the form's reportScroll is made visible.
 */
package app.almanac;

import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.mls.mdspaipan.qizheng.QizhengForm;

import app.astro.aspect.Aspect;
import app.astro.aspect.BaziFortune;
import app.astro.aspect.Dignities;
import app.astro.aspect.LabelValue;
import app.astro.aspect.ReportGenerator;
import app.common.helper.ToastHelper;
import app.util.StringUtils;
import astrology.song.MansionNameTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Click handler that regenerates the whole report on every click from the chart currently held by
 * the form.
 */
public class ReportClickListener implements View.OnClickListener {
    /**
     * Form that supplies the chart data and the report text and scroll views; it is read again on
     * every click, so a chart replaced on the form is picked up the next time.
     */
    public final QizhengForm form;

    public ReportClickListener(QizhengForm qd) {
        this.form = qd;
    }

    @Override
    public void onClick(View v) {
        QizhengForm qd = this.form;
        // Without chart data the click does nothing at all: no text is set and the scroll view
        // stays hidden.
        if (qd.chartData == null) return;
        // Local aliases for branches and planets that the checks below use many times.
        EarthlyBranch yin = EarthlyBranch.寅;
        EarthlyBranch shen = EarthlyBranch.申;
        EarthlyBranch you = EarthlyBranch.酉;
        ReportGenerator generator = new ReportGenerator(qd.chartData);
        Planet mars = Planet.MARS;
        Planet moonApogee = Planet.MOON_APOGEE;
        Planet mercury = Planet.MERCURY;
        Planet sun = Planet.SUN;
        Planet moon = Planet.MOON;
        Planet venus = Planet.VENUS;
        // --- 报告头 ---
        generator.report.setLength(0);
        generator.report.append("========== 七政四余解盘报告 ==========\n");
        // Header line from the chart's solar birth fields, for example 1990, 5, 12, 14, 30 gives
        // "出生：1990年5月12日 14时30分".
        generator.report.append("出生：").append(generator.chart.solarYear).append("年").append(generator.chart.solarMonth).append("月").append(generator.chart.solarDay).append("日 ").append(generator.chart.solarHour).append("时").append(generator.chart.solarMinute).append("分\n");
        generator.report.append("命宫：").append(generator.chart.birthStem.chineseName).append(generator.chart.birthBranchValue.chineseName).append("\n\n");
        // --- 基本星情 ---
        generator.report.append("【基本星情】\n");

        // 星盘自带的二十八宿名称不完整时，改用内置表
        String[] mansionNames;
        // The chart's own 28-entry name array is preferred; if it does not have exactly 28
        // entries, the generator's enabled flag chooses between the two built-in tables.
        if (generator.chart != null && generator.chart.tianganNames != null && generator.chart.tianganNames.length == 28) {
            mansionNames = generator.chart.tianganNames;
        } else if (generator.enabled) {
            mansionNames = MansionNameTable.mansionPillars;
        } else {
            mansionNames = LunarMansionTable.mansionNames;
        }
        int mansionIndex;
        // The chart's endAge is the index into the chosen name table, and it must fall inside the
        // table. With 28 names, an endAge of 30 or -1 prints "命度主：未知" rather than throwing.
        if (mansionNames != null && (mansionIndex = generator.chart.endAge) >= 0 && mansionIndex < mansionNames.length) {
            String mansionName = mansionNames[mansionIndex];
            generator.report.append("命度主：").append(mansionName).append(generator.chart.solarLongitude).append("度\n");
        } else {
            generator.report.append("命度主：未知\n");
        }
        // A null life lord skips the whole life-lord block, including its "【命主星】" heading.
        Planet lifeLord = ReportGenerator.planetAtMansion(generator.chart);
        if (lifeLord != null) {
            generator.report.append(BaziFortune.describeLifeLord(lifeLord)).append("\n");
            generator.report.append("【命主星】\n");
            // Takes the lord's sign by its ordinal; a negative sign means there is no placement,
            // and the dignity and palace lines are then skipped.
            int lordSign = generator.signOfPlanet(lifeLord.ordinal());
            if (lordSign >= 0) {
                String dignity = Dignities.dignityName(lifeLord, generator.signAt(lordSign));
                // Looks up the template by dignity name and replaces the "{命度}" placeholder with
                // the lord's full name. A missing template gives an empty message, and nothing is
                // appended.
                String dignityTemplate = BaziFortune.starDignities.get(dignity);
                String msg;
                if (dignityTemplate == null) {
                    msg = "";
                } else {
                    msg = dignityTemplate.replace("{命度}", BaziFortune.fullName(lifeLord));
                }
                if (!msg.isEmpty()) {
                    generator.report.append(msg).append("\n");
                }
                // Palace templates are keyed by the sign index and use the same "{命度}"
                // substitution.
                String palaceTemplate = BaziFortune.palaceFortunes.get(lordSign);
                String msg2;
                if (palaceTemplate == null) {
                    msg2 = "";
                } else {
                    msg2 = palaceTemplate.replace("{命度}", BaziFortune.fullName(lifeLord));
                }
                if (!msg2.isEmpty()) {
                    generator.report.append(msg2).append("\n");
                }
            }
        }
        // Blank line ending the basic section, written even when no life lord was found.
        generator.report.append("\n");
        // --- 星曜格局 ---
        ArrayList<LabelValue> patterns = new ArrayList<LabelValue>();
        if (generator.chart != null) {
            int sunIndex = ToastHelper.planetIndex(generator.chart, sun);
            int moonIndex = ToastHelper.planetIndex(generator.chart, moon);
            String sameHouse = null;
            // Sun and Moon must share one index, and that index must be 0, 3, 6 or 9. Both at 3
            // matches; both at 4 does not.
            if ((sunIndex == moonIndex) && (sunIndex == 0 || sunIndex == 3 || sunIndex == 6 || sunIndex == 9)) {
                sameHouse = "日月同宫守四正，富贵双全无比并。";
            }
            if (sameHouse != null) {
                StringUtils.addAspect("日月同宫守四正", sameHouse, patterns);
            }

            sunIndex = ToastHelper.planetIndex(generator.chart, sun);
            moonIndex = ToastHelper.planetIndex(generator.chart, moon);
            String flankLife = null;
            // Sun at -1 or 11 together with Moon at 1 or -11 matches. Each value is tested
            // literally, so Sun 11 with Moon 1 matches and Sun 10 with Moon 0 does not.
            if ((sunIndex == -1 || sunIndex == 11) && (moonIndex == 1 || moonIndex == -11)) {
                flankLife = "日月夹命，命坐崇勋，富贵双全，贵不可言。";
            }
            if (flankLife != null) {
                StringUtils.addAspect("日月夹命", flankLife, patterns);
            }

            sunIndex = ToastHelper.planetIndex(generator.chart, sun);
            moonIndex = ToastHelper.planetIndex(generator.chart, moon);
            String flankWealth = null;
            // Sun at 0 or 12 together with Moon at 2 or -10 matches.
            if ((sunIndex == 0 || sunIndex == 12) && (moonIndex == 2 || moonIndex == -10)) {
                flankWealth = "日月夹财，坐旺享福，最富之格。";
            }
            if (flankWealth != null) {
                StringUtils.addAspect("日月夹财", flankWealth, patterns);
            }

            int venusIndex = ToastHelper.planetIndex(generator.chart, venus);
            String venusMercury = null;
            // The shared index must be non-negative, so two planets that both return -1 do not
            // count as together.
            if (venusIndex == ToastHelper.planetIndex(generator.chart, mercury) && venusIndex >= 0) {
                venusMercury = "金水会垣，智识超群，富贵双全。";
            }
            if (venusMercury != null) {
                StringUtils.addAspect("金水会垣", venusMercury, patterns);
            }

            // Either Venus or Mercury at index 0 is enough; this is an OR, not a joint placement.
            boolean venusInLife = ToastHelper.isPlanetIn(generator.chart, venus, 0);
            boolean mercuryInLife = ToastHelper.isPlanetIn(generator.chart, mercury, 0);
            String venusMercuryLife = null;
            if (venusInLife || mercuryInLife) {
                venusMercuryLife = "金水坐命，金清水白，为人正直，聪明贤格。";
            }
            if (venusMercuryLife != null) {
                StringUtils.addAspect("金水坐命", venusMercuryLife, patterns);
            }

            // Converts a branch to the chart's house index with branchIndex, then asks whether the
            // planet is in that house.
            boolean sunInWu = ToastHelper.isPlanetIn(generator.chart, sun, ToastHelper.branchIndex(generator.chart, EarthlyBranch.午));
            boolean moonInWei = ToastHelper.isPlanetIn(generator.chart, moon, ToastHelper.branchIndex(generator.chart, EarthlyBranch.未));
            String sunMoonHome = null;
            if (sunInWu && moonInWei) {
                sunMoonHome = "日月居垣，阴阳得地，富贵双全。";
            }
            if (sunMoonHome != null) {
                StringUtils.addAspect("日月居垣", sunMoonHome, patterns);
            }

            sunInWu = ToastHelper.isPlanetIn(generator.chart, sun, ToastHelper.branchIndex(generator.chart, EarthlyBranch.午));
            moonInWei = ToastHelper.isPlanetIn(generator.chart, moon, ToastHelper.branchIndex(generator.chart, EarthlyBranch.未));
            // Each remaining planet has two home branches and may sit in either one. The pattern
            // needs all seven conditions at once, Sun and Moon included.
            boolean jupiterHome = ToastHelper.isPlanetIn(generator.chart, Planet.JUPITER, ToastHelper.branchIndex(generator.chart, yin)) || ToastHelper.isPlanetIn(generator.chart, Planet.JUPITER, ToastHelper.branchIndex(generator.chart, EarthlyBranch.亥));
            boolean marsHome = ToastHelper.isPlanetIn(generator.chart, mars, ToastHelper.branchIndex(generator.chart, EarthlyBranch.卯)) || ToastHelper.isPlanetIn(generator.chart, mars, ToastHelper.branchIndex(generator.chart, EarthlyBranch.戌));
            boolean saturnHome = ToastHelper.isPlanetIn(generator.chart, Planet.SATURN, ToastHelper.branchIndex(generator.chart, EarthlyBranch.子)) || ToastHelper.isPlanetIn(generator.chart, Planet.SATURN, ToastHelper.branchIndex(generator.chart, EarthlyBranch.丑));
            boolean venusHome = ToastHelper.isPlanetIn(generator.chart, venus, ToastHelper.branchIndex(generator.chart, EarthlyBranch.辰)) || ToastHelper.isPlanetIn(generator.chart, venus, ToastHelper.branchIndex(generator.chart, you));
            boolean mercuryHome = ToastHelper.isPlanetIn(generator.chart, mercury, ToastHelper.branchIndex(generator.chart, EarthlyBranch.巳)) || ToastHelper.isPlanetIn(generator.chart, mercury, ToastHelper.branchIndex(generator.chart, shen));
            String sevenHome = null;
            if (sunInWu && moonInWei && jupiterHome && marsHome && saturnHome && venusHome && mercuryHome) {
                sevenHome = "七政入垣，诸星得地，官居极品，名扬四海。";
            }
            if (sevenHome != null) {
                StringUtils.addAspect("七政入垣", sevenHome, patterns);
            }

            // Takes the branches at houses 3 and 1 and their ruling planets. The pattern needs the
            // ruler of 3 to sit in 1 and the ruler of 1 to sit in 3, and a null branch or ruler
            // skips it.
            EarthlyBranch propertyBranch = ToastHelper.branchAt(generator.chart, 3);
            EarthlyBranch wealthBranch = ToastHelper.branchAt(generator.chart, 1);
            String propertyWealth = null;
            if (propertyBranch != null && wealthBranch != null) {
                Planet propertyRuler = ToastHelper.branchRuler(propertyBranch);
                Planet wealthRuler = ToastHelper.branchRuler(wealthBranch);
                if (propertyRuler != null && wealthRuler != null) {
                    boolean propertyRulerInWealth = ToastHelper.isPlanetIn(generator.chart, propertyRuler, 1);
                    boolean wealthRulerInProperty = ToastHelper.isPlanetIn(generator.chart, wealthRuler, 3);
                    if (propertyRulerInWealth && wealthRulerInProperty) {
                        propertyWealth = "田财互垣，更逢生而司令，富格。";
                    }
                }
            }
            if (propertyWealth != null) {
                StringUtils.addAspect("田财互垣", propertyWealth, patterns);
            }

            // This test is the same Sun-in-午 and Moon-in-未 check as 日月居垣 above, so any chart that
            // matches one also adds this entry.
            sunInWu = ToastHelper.isPlanetIn(generator.chart, sun, ToastHelper.branchIndex(generator.chart, EarthlyBranch.午));
            moonInWei = ToastHelper.isPlanetIn(generator.chart, moon, ToastHelper.branchIndex(generator.chart, EarthlyBranch.未));
            String sunWuMoonWei = null;
            if (sunInWu && moonInWei) {
                sunWuMoonWei = "日居午，月居未，君臣庆会，极贵之命。";
            }
            if (sunWuMoonWei != null) {
                StringUtils.addAspect("日居午月居未", sunWuMoonWei, patterns);
            }

            // Jupiter or Zi Qi at index 0 is enough.
            boolean jupiterInLife = ToastHelper.isPlanetIn(generator.chart, Planet.JUPITER, 0);
            boolean ziQiInLife = ToastHelper.isPlanetIn(generator.chart, Planet.ZI_QI, 0);
            String woodLife = null;
            if (jupiterInLife || ziQiInLife) {
                woodLife = "木气守命，必有寿而聪明，清高善曜文学之士。";
            }
            if (woodLife != null) {
                StringUtils.addAspect("木气守命", woodLife, patterns);
            }

            int saturnIndex = ToastHelper.planetIndex(generator.chart, Planet.SATURN);
            String saturnApogee = null;
            // Saturn and the Moon apogee must share a non-negative index.
            if (saturnIndex == ToastHelper.planetIndex(generator.chart, moonApogee) && saturnIndex >= 0) {
                saturnApogee = "土孛混杂，浑浊之象，主愚笨。";
            }
            if (saturnApogee != null) {
                StringUtils.addAspect("土孛混杂", saturnApogee, patterns);
            }

            venusIndex = ToastHelper.planetIndex(generator.chart, venus);
            String venusApogee = null;
            // Venus and the Moon apogee must share a non-negative index, and the branch of that
            // house must be one of eight: 寅申巳亥 or 子午卯酉. A shared house on 辰 gives no entry.
            if (venusIndex == ToastHelper.planetIndex(generator.chart, moonApogee) && venusIndex >= 0) {
                EarthlyBranch venusBranch = ToastHelper.branchAt(generator.chart, venusIndex);
                if (venusBranch != null) {
                    boolean horse = venusBranch == yin || venusBranch == shen || venusBranch == EarthlyBranch.巳 || venusBranch == EarthlyBranch.亥;
                    boolean flower = venusBranch == EarthlyBranch.子 || venusBranch == EarthlyBranch.午 || venusBranch == EarthlyBranch.卯 || venusBranch == you;
                    if (horse || flower) {
                        venusApogee = "金孛骑马坐花，主无礼而淫荡，贱格。";
                    }
                }
            }
            if (venusApogee != null) {
                StringUtils.addAspect("金孛骑马坐花", venusApogee, patterns);
            }

            sunIndex = ToastHelper.planetIndex(generator.chart, sun);
            moonIndex = ToastHelper.planetIndex(generator.chart, moon);
            String facingLife = null;
            // Matches if either light is at index 6 or if isInRange(0, index) holds for it, so one
            // light alone is enough.
            if (sunIndex == 6 || ToastHelper.isInRange(0, sunIndex) || moonIndex == 6 || ToastHelper.isInRange(0, moonIndex)) {
                facingLife = "日月朝命，必是贵显受用之人。";
            }
            if (facingLife != null) {
                StringUtils.addAspect("日月朝命", facingLife, patterns);
            }

            sunIndex = ToastHelper.planetIndex(generator.chart, sun);
            moonIndex = ToastHelper.planetIndex(generator.chart, moon);
            String career = null;
            // The flanking test is tried first. hasAspectAt(9, …) is tried only when it fails, and
            // either message goes under the same label, so at most one career entry is added.
            if ((sunIndex == 8 || sunIndex == 20) && (moonIndex == 10 || moonIndex == -2)) {
                career = "日月夹官禄，官星显达，仕途顺遂，必掌权柄。";
            } else if (ToastHelper.hasAspectAt(9, sunIndex) || ToastHelper.hasAspectAt(9, moonIndex)) {
                career = "日月拱照官禄，官禄亨通。";
            }
            if (career != null) {
                StringUtils.addAspect("日月拱官禄", career, patterns);
            }
        }
        // The heading is written only when at least one pattern matched, so the section is absent
        // otherwise.
        if (!patterns.isEmpty()) {
            generator.report.append("【星曜格局】\n");
            Iterator<LabelValue> patternIterator = patterns.iterator();
            while (patternIterator.hasNext()) {
                LabelValue pattern = patternIterator.next();
                generator.report.append(pattern.label).append("：").append(pattern.value).append("\n");
            }
            generator.report.append("\n");
        }
        // --- 星曜坐宫详解 ---
        generator.report.append("【星曜坐宫详解】\n");

        // Visits every Planet value in ordinal order. signOfPlanet may be negative, and that value
        // is still passed to signAt and to the message lookup.
        for (int planetIndex = 0; planetIndex < Planet.values().length; ++planetIndex) {
            int sign = generator.signOfPlanet(planetIndex);
            Planet planet = Planet.values()[planetIndex];
            String dignityName = Dignities.dignityName(planet, generator.signAt(sign));
            String starName = BaziFortune.shortName(planet);
            String msg = "";
            if (starName != null) {
                // Three lookups in turn: star short name, then sign index, then a dignity-keyed
                // map of messages.
                Map<Integer, Map<String, String>> msgs = BaziFortune.dayMasterFortunes.get(starName);
                if (msgs != null) {
                    Map<String, String> dignMsgs = msgs.get(sign);
                    if (dignMsgs != null) {
                        // When the dignity is null or has no entry, the fallback order is the "平"
                        // entry, then "default", and otherwise an empty message.
                        if (dignityName == null || !dignMsgs.containsKey(dignityName)) {
                            if (dignMsgs.containsKey("平")) {
                                msg = dignMsgs.get("平");
                            } else if (dignMsgs.containsKey("default")) {
                                msg = dignMsgs.get("default");
                            }
                        } else {
                            msg = dignMsgs.get(dignityName);
                        }
                    }
                }
            }

            // A found message gives one line and skips the generic placement line below.
            if (!msg.isEmpty()) {
                generator.report.append(generator.planetName(planet)).append("：").append(msg).append("\n");
                continue;
            }
            // Generic placement line, with "平" shown when no dignity name was found.
            generator.report.
                    append(generator.planetName(planet)).
                    append("坐").
                    append(generator.houseName(sign)).
                    append("（").append(dignityName != null ? dignityName : "平").append("）\n");
        }
        generator.report.append("\n");
        // --- 三方四正 ---
        generator.report.append("【三方四正】\n");
        EarthlyBranch[] branches = generator.chart.branchArray;
        // Both parts of this section index branches by house, so anything other than exactly 12
        // entries replaces the whole section with a missing-data line.
        if (branches == null || branches.length != 12) {
            generator.report.append("宫位数据缺失，无法分析。\n\n");
        } else {
            ArrayList<Integer> cardinalHouses = new ArrayList<Integer>();

            // Collects the house indices whose branch is 子, 午, 卯 or 酉, in house order.
            int i = 0;
            while (i < branches.length) {
                EarthlyBranch branch = branches[i];
                if (branch == EarthlyBranch.子 || branch == EarthlyBranch.午 || branch == EarthlyBranch.卯 || branch == you) {
                    cardinalHouses.add(i);
                }
                ++i;
            }
            if (!cardinalHouses.isEmpty()) {
                // The life lord may be null; in that case only the fixed planets are considered.
                Planet cardinalLord = ReportGenerator.planetAtMansion(generator.chart);
                Iterator<Integer> houseIterator = cardinalHouses.iterator();
                while (houseIterator.hasNext()) {
                    int house = houseIterator.next();
                    boolean sunIn = generator.isPlanetInSign(sun, house);
                    boolean moonIn = generator.isPlanetInSign(moon, house);
                    boolean jupiterIn = generator.isPlanetInSign(Planet.JUPITER, house);
                    boolean venusIn = generator.isPlanetInSign(venus, house);
                    boolean saturnIn = generator.isPlanetInSign(Planet.SATURN, house);
                    boolean lordIn = cardinalLord != null && generator.isPlanetInSign(cardinalLord, house);
                    boolean fortune = jupiterIn || saturnIn;
                    // A house with none of the listed stars produces no line. Saturn counts only
                    // through the fortune flag.
                    if (!sunIn && !moonIn && !jupiterIn && !venusIn && !lordIn && !fortune) {
                        continue;
                    }

                    String houseName = generator.houseName(house);
                    StringBuilder stars = new StringBuilder();
                    if (sunIn) {
                        stars.append("太阳");
                    }
                    if (moonIn) {
                        stars.append(stars.length() > 0 ? "、太阴" : "太阴");
                    }
                    if (jupiterIn) {
                        stars.append(stars.length() > 0 ? "、木星" : "木星");
                    }
                    if (venusIn) {
                        stars.append(stars.length() > 0 ? "、金星" : "金星");
                    }
                    if (lordIn) {
                        stars.append(stars.length() > 0 ? "、命主" : "命主");
                    }
                    // "福禄" is added only for Saturn without Jupiter, because Jupiter is already
                    // listed by name. Sun plus Saturn in a house gives "太阳、福禄".
                    if (fortune && !jupiterIn) {
                        stars.append(stars.length() > 0 ? "、福禄" : "福禄");
                    }
                    generator.report.append(houseName).append("（四正之位）：").append(stars).append("照临，主贵显受用。\n");
                }
            }
            // 命宫地支所在三合局中的另外两支
            EarthlyBranch lifeBranch = branches[0];
            ArrayList<EarthlyBranch> triad = new ArrayList<EarthlyBranch>();
            if (lifeBranch != null) {
                if (lifeBranch == shen || lifeBranch == EarthlyBranch.子 || lifeBranch == EarthlyBranch.辰) {
                    if (lifeBranch != EarthlyBranch.子) {
                        triad.add(EarthlyBranch.子);
                    }
                    if (lifeBranch != shen) {
                        triad.add(shen);
                    }
                    if (lifeBranch != EarthlyBranch.辰) {
                        triad.add(EarthlyBranch.辰);
                    }
                } else if (lifeBranch == yin || lifeBranch == EarthlyBranch.午 || lifeBranch == EarthlyBranch.戌) {
                    if (lifeBranch != yin) {
                        triad.add(yin);
                    }
                    if (lifeBranch != EarthlyBranch.午) {
                        triad.add(EarthlyBranch.午);
                    }
                    if (lifeBranch != EarthlyBranch.戌) {
                        triad.add(EarthlyBranch.戌);
                    }
                } else if (lifeBranch == EarthlyBranch.亥 || lifeBranch == EarthlyBranch.卯 || lifeBranch == EarthlyBranch.未) {
                    if (lifeBranch != EarthlyBranch.亥) {
                        triad.add(EarthlyBranch.亥);
                    }
                    if (lifeBranch != EarthlyBranch.卯) {
                        triad.add(EarthlyBranch.卯);
                    }
                    if (lifeBranch != EarthlyBranch.未) {
                        triad.add(EarthlyBranch.未);
                    }
                } else if (lifeBranch == EarthlyBranch.巳 || lifeBranch == you || lifeBranch == EarthlyBranch.丑) {
                    if (lifeBranch != EarthlyBranch.巳) {
                        triad.add(EarthlyBranch.巳);
                    }
                    if (lifeBranch != you) {
                        triad.add(you);
                    }
                    if (lifeBranch != EarthlyBranch.丑) {
                        triad.add(EarthlyBranch.丑);
                    }
                }
            }
            // A null life branch leaves the triad empty and prints nothing for this part.
            if (!triad.isEmpty()) {
                Planet triadLord = ReportGenerator.planetAtMansion(generator.chart);
                Iterator<EarthlyBranch> triadIterator = triad.iterator();
                while (triadIterator.hasNext()) {
                    EarthlyBranch branch = triadIterator.next();
                    // Finds the first house holding the branch, or keeps -1 when that branch
                    // appears nowhere in the array. A missing branch is skipped silently.
                    int house = -1;
                    if (branch != null) {
                        int index = 0;
                        while (index < branches.length) {
                            if (branches[index] == branch) {
                                house = index;
                                break;
                            } else {
                                ++index;
                            }
                        }
                    }

                    if (house >= 0) {
                        // Any one of Sun, Moon, Jupiter, Venus, Saturn or the life lord in the
                        // house counts as lucky.
                        boolean lucky = generator.isPlanetInSign(sun, house) || generator.isPlanetInSign(moon, house) || generator.isPlanetInSign(Planet.JUPITER, house) || generator.isPlanetInSign(venus, house) || generator.isPlanetInSign(Planet.SATURN, house) || triadLord != null && generator.isPlanetInSign(triadLord, house);
                        if (lucky) {
                            StringUtils.appendLabeled(generator.report, "命宫三合得", generator.houseName(house), "吉星拱照，外援有力，遇难呈祥。\n");
                        }
                    }
                }
            }

            // Blank line written only inside the 12-branch case; the missing-data message carries
            // its own blank line.
            generator.report.append("\n");
        }
        // --- 星曜组合 ---
        generator.report.append("【星曜组合】\n");
        // Pairs of planets that share a sign. Each sign is computed once into signs[] so that the
        // double loop does not call signOfPlanet repeatedly.
        ArrayList<int[]> pairs = new ArrayList<int[]>();
        int planetCount = Planet.values().length;
        int[] signs = new int[planetCount];
        int signIndex = 0;
        while (signIndex < planetCount) {
            signs[signIndex] = generator.signOfPlanet(signIndex);
            ++signIndex;
        }

        // Using j > i lists each unordered pair once, and negative signs are left out. Three
        // planets in one sign give three pairs: (a,b), (a,c), (b,c).
        for (int i = 0; i < planetCount; ++i) {
            if (signs[i] >= 0) {
                for (int j = i + 1; j < planetCount; ++j) {
                    if (signs[j] >= 0 && signs[i] == signs[j]) {
                        pairs.add(new int[]{i, j});
                    }
                }
            }
        }

        Iterator<int[]> pairIterator = pairs.iterator();
        while (pairIterator.hasNext()) {
            int[] pair = pairIterator.next();
            Planet first = Planet.values()[pair[0]];
            Planet second = Planet.values()[pair[1]];
            String firstName = BaziFortune.shortName(first);
            String secondName = BaziFortune.shortName(second);
            String pairMsg;
            if (firstName != null && secondName != null) {
                // 组合键按名称排序，与两星先后无关
                StringBuilder key = firstName.compareTo(secondName) < 0 ? StringUtils.builderOf(firstName, "_", secondName) : StringUtils.builderOf(secondName, "_", firstName);
                pairMsg = BaziFortune.elementPairs.get(key.toString());
                if (pairMsg == null) {
                    // Pairs without a table entry still get a generic sentence naming both stars.
                    pairMsg = StringUtils.concat(firstName, "与", secondName, "同宫，吉凶互见，其性相杂，需结合庙旺详推。");
                }
            } else {
                // A planet without a short name leaves the message empty, and that pair is not
                // printed.
                pairMsg = "";
            }
            if (!pairMsg.isEmpty()) {
                generator.report.append(generator.planetName(first)).append("与").append(generator.planetName(second));
                StringUtils.appendLabeled(generator.report, "同宫：", pairMsg, "\n");
            }
        }

        generator.report.append("\n");
        // --- 星曜庙旺分析 ---
        generator.report.append("【星曜庙旺分析】\n");
        EarthlyBranch[] signBranches = generator.chart.branchArray;
        // A null branch array skips the whole dignity section, including its blank line.
        if (signBranches != null) {
            int planetIndex = 0;
            while (planetIndex < Planet.values().length) {
                int sign = generator.signOfPlanet(planetIndex);
                if (sign >= 0) {
                    Planet planet = Planet.values()[planetIndex];
                    // The sign is used directly as an index into signBranches, so the sign must be
                    // less than the array length.
                    String dignity = Dignities.dignityName(planet, signBranches[sign]);
                    if (dignity != null && !dignity.isEmpty()) {
                        // Only planets with a non-empty dignity name are listed, for example
                        // "…在…庙".
                        generator.report.append(generator.planetName(planet)).append("在").append(generator.houseName(sign)).append(dignity).append("\n");
                    }
                }
                ++planetIndex;
            }
            generator.report.append("\n");
        }

        // --- 相位 ---
        List<Aspect> aspects = generator.chart.majorLimits;
        // A null or empty aspect list prints only the "无重要相位" line below.
        if (aspects != null && !aspects.isEmpty()) {
            // Aspects that involve the life lord go into their own list. All others are natal
            // aspects, and every aspect goes there when the lord is null.
            Planet aspectLord = ReportGenerator.planetAtMansion(generator.chart);
            ArrayList<String> lordAspects = new ArrayList<String>();
            ArrayList<String> natalAspects = new ArrayList<String>();
            for (Aspect aspect : generator.chart.majorLimits) {
                // The aspect indices are read as Planet ordinals and must be within
                // Planet.values().
                Planet first = Planet.values()[aspect.firstIndex];
                Planet second = Planet.values()[aspect.secondIndex];
                String kind = aspect.type.symbol;
                if (aspectLord != null && (first == aspectLord || second == aspectLord)) {
                    // Describes the other planet relative to the lord and falls back to the
                    // general pair description when that text is empty.
                    String aspectMsg = BaziFortune.describeAscendantAspect(first == aspectLord ? second : first, kind, aspectLord);
                    if (aspectMsg.isEmpty()) {
                        aspectMsg = BaziFortune.describeAspect(first, second, kind);
                    }
                    if (!aspectMsg.isEmpty()) {
                        lordAspects.add(aspectMsg);
                    }
                    continue;
                }
                String aspectMsg = BaziFortune.describeAspect(first, second, kind);
                if (!aspectMsg.isEmpty()) {
                    natalAspects.add(aspectMsg);
                }
            }
            // Natal aspects print before lord aspects. If every description came out empty,
            // neither heading is written.
            if (!natalAspects.isEmpty()) {
                generator.report.append("【本命相位】\n");
                for (String aspectMsg : natalAspects) {
                    generator.report.append(aspectMsg).append("\n");
                }
                generator.report.append("\n");
            }
            if (!lordAspects.isEmpty()) {
                generator.report.append("【命主星相位】\n");
                for (String aspectMsg : lordAspects) {
                    generator.report.append(aspectMsg).append("\n");
                }
                generator.report.append("\n");
            }
        } else {
            generator.report.append("【本命相位】\n无重要相位。\n\n");
        }

        // --- 神煞影响 ---
        generator.report.append("【神煞影响】\n");
        // Walks houses 0 to 11 and takes that house's list of shen-sha stars, skipping houses with
        // no list.
        if (generator.chart.starGroups != null) {
            int house = 0;
            while (house < 12) {
                List<ShenSha> stars = generator.chart.starGroups.get(house);
                if (stars != null) {
                    Iterator<ShenSha> starIterator = stars.iterator();
                    while (starIterator.hasNext()) {
                        ShenSha star = starIterator.next();
                        String starLabel = star.label;
                        String starMsg;
                        Map<Integer, String> houseMsgs = BaziFortune.starFortunes.get(starLabel);
                        if (houseMsgs != null) {
                            // The lookup tries the exact house first, then the -1 entry as a
                            // catch-all for any house, and otherwise gives no line.
                            if (house >= 0 && houseMsgs.containsKey(house)) {
                                starMsg = houseMsgs.get(house);
                            } else if (houseMsgs.containsKey(-1)) {
                                starMsg = houseMsgs.get(-1);
                            } else {
                                starMsg = "";
                            }
                        } else {
                            starMsg = "";
                        }
                        if (!starMsg.isEmpty()) {
                            generator.report.append(star.label).append("在").append(generator.houseName(house));
                            StringUtils.appendLabeled(generator.report, "：", starMsg, "\n");
                        }
                    }
                }
                ++house;
            }
        }

        generator.report.append("\n");
        generator.report.append("【太岁填吊】\n");
        int taiSuiIndex = generator.chart.taiSuiIndex;
        // A negative Tai Sui index skips the message, but the heading above is always written.
        if (taiSuiIndex >= 0) {
            String taiSuiMsg = BaziFortune.taiSuiFortunes.get(taiSuiIndex);
            if (taiSuiMsg == null) {
                taiSuiMsg = "";
            }
            if (!taiSuiMsg.isEmpty()) {
                generator.report.append(taiSuiMsg).append("\n");
            }
        }
        // Reads exactly 12 labels, so shenLabels needs at least 12 entries. An empty label or one
        // without a message gives no line.
        if (generator.chart.shenLabels != null) {
            int house = 0;
            while (house < 12) {
                String shenLabel = generator.chart.shenLabels[house];
                if (shenLabel != null && !shenLabel.isEmpty()) {
                    String spiritMsg = BaziFortune.starSpiritFortunes.get(shenLabel);
                    if (spiritMsg == null) {
                        spiritMsg = "";
                    }
                    if (!spiritMsg.isEmpty()) {
                        generator.report.append(generator.houseName(house)).append("：").append(spiritMsg).append("\n");
                    }
                }
                ++house;
            }
        }

        generator.report.append("\n");

        generator.report.append("【大限流年】\n");
        // yearOffset serves as the decade house. Any non-negative value prints the "当前大限" line,
        // with the message appended only when one exists.
        int decadeHouse = generator.chart.yearOffset;
        if (decadeHouse >= 0) {
            String msgAge = BaziFortune.decadeFortunes.get(decadeHouse);
            if (msgAge == null) {
                msgAge = "";
            }
            generator.report.append("当前大限：").append(generator.houseName(decadeHouse)).append("。");
            if (!msgAge.isEmpty()) {
                generator.report.append(msgAge);
            }
            generator.report.append("\n");
        }
        generator.report.append("\n");
        // The yearly-trigger text goes into the same buffer through the generator, so it must run
        // before the closing lines and before toString.
        generator.appendYearlyTriggers();
        generator.report.append("====================================\n");
        generator.report.append("注：以上内容由软件自动生成，仅供参考。\n");
        // The finished report is shown and logged only when the text view exists; a chart summary
        // is logged next to it.
        String msgFinal = generator.report.toString();
        if (msgFinal != null) {
            TextView contentView = qd.reportContentTv;
            if (contentView != null) {
                contentView.setText(msgFinal);
                Log.d("report", msgFinal);
                Log.d("report", ToastHelper.chartSummary(qd.chartData, "1.0"));
            }
        }
        // The scroll view is shown even when the text view is missing.
        ScrollView scrollView = qd.reportScroll;
        if (scrollView != null) {
            scrollView.setVisibility(View.VISIBLE);
        }
    }
}
