/*
 * Holds fixed Chinese fortune texts for eleven stars and the twelve palaces, and builds short
 * readings from them. A static initializer fills each public map once, when the class is first
 * used. The describe methods and callers only read the maps afterwards. Several maps are keyed by
 * one-character star names; shortName produces these from a Planet's enum ordinal, and element and
 * fullName use the same ordinals 0 to 10. Some texts hold "{}" or "{命度}" placeholders that are
 * filled in when a reading is built.
 */
package app.astro.aspect;

import app.almanac.Planet;
import app.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 星命断语表。
 *
 * <p>收录日、月、木、火、土、金、水、罗、计、孛、炁各星曜在十二宫的庙旺断语，以及神煞、大限、
 * 星曜组合、相位、命度与流年太岁等判词，并据此生成描述文字。</p>
 */
public class BaziFortune {

    /** 星曜在各宫的断语 [星曜简称][宫位索引][庙/旺/利/平/陷/凶] -> 断语 */
    public static final Map<String, Map<Integer, Map<String, String>>> dayMasterFortunes = new HashMap<>();

    /** 神煞在各宫的断语 [神煞名][宫位索引] -> 断语 */
    public static final Map<String, Map<Integer, String>> starFortunes = new HashMap<>();

    /** 大限行至各宫的断语 [宫位索引] -> 断语 */
    public static final Map<Integer, String> decadeFortunes = new HashMap<>();

    /** 星曜组合断语 [星曜A_星曜B(_冲/_拱)] -> 断语 */
    public static final Map<String, String> elementPairs = new HashMap<>();

    /** 星曜相位断语 [相位_星曜A_星曜B] 或 [相位_通用]（通用断语含两个 {} 占位） -> 断语 */
    public static final Map<String, String> combinationRules = new HashMap<>();

    /** 流年星曜与本命星曜的相位断语 [流星_相位_本命星] 或 [通用_相位] -> 断语 */
    public static final Map<String, String> yearlyFortunes = new HashMap<>();

    /** 命度星曜亮度断语 [庙/旺/利/平/陷/落] -> 含 {命度} 占位的断语 */
    public static final Map<String, String> starDignities = new HashMap<>();

    /** 命度主所坐宫位的断语 [宫位索引] -> 断语 */
    public static final Map<Integer, String> palaceFortunes = new HashMap<>();

    /** 本命星曜与命度的相位断语 [相位_星曜简称] -> 含 {命度} 占位的断语 */
    public static final Map<String, String> relationFortunes = new HashMap<>();

    /** 流年星曜与命度的相位断语，键同 relationFortunes，断语前加"流年" */
    public static final Map<String, String> yearlyRelationFortunes = new HashMap<>();

    /** 太岁所填宫位的断语 [宫位索引] -> 断语 */
    public static final Map<Integer, String> taiSuiFortunes = new HashMap<>();

    /** 流年神煞断语 [神煞名] -> 断语 */
    public static final Map<String, String> starSpiritFortunes = new HashMap<>();

    static {
        // ==================== 星曜在十二宫的断语 ====================
        // 太阳(日)
        Map<Integer, Map<String, String>> sunMap = new HashMap<>();
        // The palace index runs from 0 to 11 in the same order as palaceName, so 0 is 命宫 and 9 is
        // 官禄. The second key is the brightness grade. One palace can therefore hold several texts,
        // such as 庙 and 陷 for palace 0.
        putEntry(sunMap, 0, "庙", "太阳守命，光明磊落，贵气逼人，少年得志。");
        putEntry(sunMap, 0, "陷", "日陷命宫，心高气傲，怀才不遇，易遭嫉妒。");
        putEntry(sunMap, 1, "旺", "太阳在财帛，财源广进，尤利公职、能源行业。");
        putEntry(sunMap, 2, "利", "日居兄弟，手足有力，但易有权力之争。");
        putEntry(sunMap, 3, "利", "日照田宅，家业兴旺，父辈显达。");
        putEntry(sunMap, 4, "旺", "太阳在男女，子嗣贵显，子女独立性强。");
        putEntry(sunMap, 5, "平", "日居奴仆，下属阳刚，但易反客为主。");
        putEntry(sunMap, 6, "陷", "太阳在妻妾，妻夺夫权，婚姻多争执。");
        putEntry(sunMap, 7, "旺", "日临疾厄，体质强健，阳气充足，少病。");
        putEntry(sunMap, 8, "旺", "太阳出外，名扬四海，适合异乡发展。");
        putEntry(sunMap, 9, "庙", "太阳居官禄，事业辉煌，权倾朝野，宜管理职。");
        putEntry(sunMap, 10, "利", "日守福德，慷慨大方，喜交名流。");
        putEntry(sunMap, 11, "平", "太阳相貌，仪表堂堂，但易有头面疾患。");
        putEntry(sunMap, 1, "陷", "日坐财帛而陷，财来财去，得守成则已。");
        putEntry(sunMap, 2, "旺", "日居兄弟宫有旺，手足得力，相助有利。");
        putEntry(sunMap, 3, "旺", "日照田宅而得旺，家宅兴隆，父辈护荫。");
        putEntry(sunMap, 4, "庙", "太阳在男女宫居庙，子嗣显贵，能光耀门庭。");
        putEntry(sunMap, 5, "旺", "日临奴仆宫得旺，奴仆用心，可委以重任。");
        // putEntry keeps one text per palace and grade, so this second 陷 text for palace 6
        // replaces the one stored earlier in the block.
        putEntry(sunMap, 6, "陷", "日陷妻妾，妻夺夫权，须防婚姻不睦。");
        putEntry(sunMap, 7, "利", "太阳居疾厄，得利则身强体健，少病长寿。");
        putEntry(sunMap, 8, "平", "日坐迁移，主出外求名，得众人所知。");
        putEntry(sunMap, 9, "旺", "太阳入官禄得旺，升迁有望，宜管理幕僚。");
        putEntry(sunMap, 10, "旺", "日居福德得旺，慷慨大方，乐善好施。");
        putEntry(sunMap, 11, "陷", "太阳守相貌而陷，须防头面损伤或眼目疾。");
        // The outer key "日" is the value shortName returns for ordinal 0. Callers holding a Planet
        // can reach this table through that short name.
        dayMasterFortunes.put("日", sunMap);

        // 月亮(月)
        Map<Integer, Map<String, String>> moonMap = new HashMap<>();
        // Not every palace has every grade. A lookup of a grade that was never stored, such as 陷
        // for palace 4, gets null from HashMap.get.
        putEntry(moonMap, 0, "旺", "太阴守命，温文尔雅，多思善谋，母缘深厚。");
        putEntry(moonMap, 0, "陷", "月陷命宫，情绪多变，优柔寡断，易患抑郁。");
        putEntry(moonMap, 1, "旺", "太阴在财帛，财路暗藏，宜周期性投资。");
        putEntry(moonMap, 2, "利", "月居兄弟，姐妹助力，但易有情感纠葛。");
        putEntry(moonMap, 3, "旺", "月照田宅，家宅安宁，母亲掌权。");
        putEntry(moonMap, 4, "庙", "太阴在男女，子女温柔孝顺，女儿尤佳。");
        putEntry(moonMap, 5, "平", "月奴仆，下属阴柔，但易有小人背后是非。");
        putEntry(moonMap, 6, "利", "太阴在妻妾，妻子贤惠，敏感多情。");
        putEntry(moonMap, 7, "利", "月居疾厄，体质偏寒，注意妇科/消化。");
        putEntry(moonMap, 8, "旺", "月照迁移，外出得女性贵助，宜夜行。");
        putEntry(moonMap, 9, "旺", "太阴居官禄，职掌文教、艺术，名声缓升。");
        putEntry(moonMap, 10, "庙", "月守福德，心地善良，喜灵修、玄学。");
        putEntry(moonMap, 11, "利", "月照相貌，面容清秀，气质优雅。");
        putEntry(moonMap, 2, "旺", "月居兄弟宫得旺，姐妹助力，相处和睦。");
        putEntry(moonMap, 3, "旺", "月照田宅得旺，母益家业，易得居家稳定。");
        // Palace 4 with grade 庙 was already stored for the moon above, so this text replaces it.
        putEntry(moonMap, 4, "庙", "月居男女宫为庙，子孙孝顺，聪慧灵秀。");
        putEntry(moonMap, 5, "平", "月守奴仆宫，下属机敏但心思变动。");
        putEntry(moonMap, 7, "旺", "太阴在疾厄得旺，身体素质强，康复力佳。");
        putEntry(moonMap, 8, "庙", "月入迁移为庙，出外得贵，宜夜间活动。");
        putEntry(moonMap, 9, "利", "太阴居官禄，得利则文途顺畅，名声可成。");
        putEntry(moonMap, 11, "利", "月临相貌得利，气质优雅，体态秀美。");
        // Stored under "月", the short name for ordinal 1.
        dayMasterFortunes.put("月", moonMap);

        // 木星(木)
        Map<Integer, Map<String, String>> woodMap = new HashMap<>();
        // The sun and moon tables have a first run over palaces 0 to 11, then extra entries for
        // other grades. The star tables below are built the same way.
        putEntry(woodMap, 0, "庙", "木星守命，仁慈宽厚，福禄绵长，逢凶化吉。");
        putEntry(woodMap, 1, "庙", "木星坐财，财源广进，善理财且多贵人助。");
        putEntry(woodMap, 2, "旺", "木居兄弟，手足和睦，兄友弟恭。");
        putEntry(woodMap, 3, "旺", "木照田宅，房产丰隆，家族兴旺。");
        putEntry(woodMap, 4, "利", "木星在男女，子女聪慧，教养良好。");
        putEntry(woodMap, 5, "平", "木居奴仆，下属忠诚，但易懒散。");
        putEntry(woodMap, 6, "利", "木星在妻妾，夫妻恩爱，配偶有福。");
        putEntry(woodMap, 7, "旺", "木临疾厄，健康长寿，少病少灾。");
        putEntry(woodMap, 8, "旺", "木星出外，旅游多乐，异乡遇贵人。");
        putEntry(woodMap, 9, "庙", "木星居官禄，事业顺遂，升迁快，宜文教。");
        putEntry(woodMap, 10, "庙", "木守福德，乐善好施，福报深厚。");
        putEntry(woodMap, 11, "利", "木照相貌，体态丰腴，面慈心善。");
        putEntry(woodMap, 0, "旺", "木星坐命得旺，福气深厚，事业多成。");
        putEntry(woodMap, 1, "旺", "木居财帛得旺，财星顺畅，多贵人扶助。");
        putEntry(woodMap, 2, "庙", "木居兄弟为庙，手足和睦，互助友好。");
        // Same palace and grade as the earlier 田宅 entry, so this later text is the one kept.
        putEntry(woodMap, 3, "旺", "木照田宅得旺，家产富足，住宅安宁。");
        putEntry(woodMap, 4, "利", "木星在男女，得利则子女贤良，聪明好学。");
        putEntry(woodMap, 5, "平", "木居奴仆宫，下属心善但办事缓慢。");
        putEntry(woodMap, 6, "利", "木星在妻妾，得利则夫妻恩爱，多得相助。");
        putEntry(woodMap, 7, "旺", "木临疾厄得旺，体魄强健，难得病灾。");
        putEntry(woodMap, 8, "旺", "木星出外得旺，旅游顺遂，贵人丰厚。");
        putEntry(woodMap, 9, "旺", "木居官禄得旺，事业兴盛，文官或教育人士");
        putEntry(woodMap, 10, "旺", "木守福德得旺，福报无涯，乐施好善。");
        putEntry(woodMap, 11, "利", "木照相貌得利，气度宽宏，举止有仪。");
        // Stored under "木", the short name for ordinal 2.
        dayMasterFortunes.put("木", woodMap);

        // 火星(火)
        Map<Integer, Map<String, String>> fireMap = new HashMap<>();
        // Fire has both 旺 and 陷 for palace 0. Palace 7 gets 利 twice, and only the second 利 text
        // stays in the map.
        putEntry(fireMap, 0, "旺", "火星守命，果断勇敢，性急刚强，宜武职。");
        putEntry(fireMap, 0, "陷", "火陷命宫，暴躁冲动，是非不断。");
        putEntry(fireMap, 1, "利", "火在财帛，横发横破，暴富暴败。");
        putEntry(fireMap, 2, "平", "火居兄弟，手足相争，口舌频繁。");
        putEntry(fireMap, 3, "利", "火照田宅，家宅不宁，易有火灾。");
        putEntry(fireMap, 4, "平", "火星在男女，子女顽劣，管教费力。");
        putEntry(fireMap, 5, "旺", "火居奴仆，下属凶猛，奴欺主。");
        putEntry(fireMap, 6, "陷", "火星克妻，争吵不断，宜晚婚或两地分居。");
        putEntry(fireMap, 7, "利", "火临疾厄，热症、炎症，血光之灾。");
        putEntry(fireMap, 8, "旺", "火星出外，奔波劳碌，动中求财。");
        putEntry(fireMap, 9, "旺", "火星居官禄，开创性强，宜工程、军警。");
        putEntry(fireMap, 10, "平", "火守福德，性情激烈，喜冒险活动。");
        putEntry(fireMap, 11, "利", "火照相貌，面红赤，易生暗疮。");
        putEntry(fireMap, 1, "旺", "火临财帛得旺，中年暴发，但宜守不宜攻。");
        putEntry(fireMap, 2, "利", "火居兄弟得利，虽有纷争但能解决。");
        putEntry(fireMap, 3, "平", "火照田宅得平，家宅偶有不和，多为小吵。");
        putEntry(fireMap, 4, "利", "火星在男女得利，子女好动刚强，能争强。");
        putEntry(fireMap, 5, "旺", "火星居奴仆得旺，下属敏锐勇猛，但需以法制。");
        putEntry(fireMap, 6, "旺", "火星临妻妾得旺，妻有主见，宜晚得婚姻稳定。");
        putEntry(fireMap, 7, "利", "火星在疾厄得利，虽有炎症但易康复。");
        putEntry(fireMap, 8, "庙", "火临迁移为庙，奔波取利，多动而得财。");
        putEntry(fireMap, 9, "旺", "火星居官禄得旺，开创性事业发达，多竞争。");
        // Stored under "火", the short name for ordinal 3.
        dayMasterFortunes.put("火", fireMap);

        // 土星(土)
        Map<Integer, Map<String, String>> earthMap = new HashMap<>();
        // No second-run entry is made for palace 9, so the 官禄 reading for earth has only the 旺
        // text.
        putEntry(earthMap, 0, "旺", "土星守命，稳重实干，大器晚成。");
        putEntry(earthMap, 0, "陷", "土陷命宫，孤僻迟滞，劳碌少成。");
        putEntry(earthMap, 1, "平", "土在财帛，积财慢，节俭成富。");
        putEntry(earthMap, 2, "利", "土居兄弟，兄弟寡情，帮扶少。");
        putEntry(earthMap, 3, "旺", "土照田宅，祖业稳固，自建家业。");
        putEntry(earthMap, 4, "平", "土星在男女，子女生育晚，以严教成才。");
        putEntry(earthMap, 5, "利", "土居奴仆，下属忠诚但迟缓。");
        putEntry(earthMap, 6, "旺", "土居妻妾，配偶稳重，晚婚吉。");
        putEntry(earthMap, 7, "旺", "土压疾厄，体质强健，但中年后易患结石、骨病。");
        putEntry(earthMap, 8, "平", "土照迁移，出门阻滞，宜近处发展。");
        putEntry(earthMap, 9, "旺", "土星居官禄，稳扎稳打，宜建筑、矿产。");
        putEntry(earthMap, 10, "平", "土守福德，内向保守，少社交。");
        putEntry(earthMap, 11, "利", "土照相貌，肤色黝黑，骨骼粗壮。");
        putEntry(earthMap, 1, "旺", "土居财帛得旺，财星积少成多，稳定有余。");
        putEntry(earthMap, 2, "旺", "土居兄弟得旺，兄弟虽艰涩但晚来相助。");
        putEntry(earthMap, 3, "庙", "土照田宅得庙，家业稳固，自建家业有成。");
        putEntry(earthMap, 4, "旺", "土星在男女得旺，子女大器晚成但有孝心。");
        putEntry(earthMap, 5, "旺", "土居奴仆得旺，下属勤勉，得众拥戴。");
        putEntry(earthMap, 6, "旺", "土居妻妾得旺，夫妻稳重，晚年生情。");
        putEntry(earthMap, 7, "庙", "土临疾厄为庙，体魄奇异，少病少患。");
        putEntry(earthMap, 8, "利", "土照迁移得利，离家发展可得基业。");
        putEntry(earthMap, 10, "旺", "土守福德得旺，内向保守，精神满足。");
        putEntry(earthMap, 11, "利", "土照相貌得利，体型壮实。");
        // Stored under "土", the short name for ordinal 4.
        dayMasterFortunes.put("土", earthMap);

        // 金星(金)
        Map<Integer, Map<String, String>> metalMap = new HashMap<>();
        // Palaces 6, 8 and 9 each get a second 旺 entry below, and those later texts replace these
        // first ones.
        putEntry(metalMap, 0, "旺", "金星守命，风流倜傥，多才多艺。");
        putEntry(metalMap, 0, "陷", "金陷命宫，虚荣浮华，情欲混乱。");
        putEntry(metalMap, 1, "庙", "金星坐财，财源丰沛，善经营娱乐、美业。");
        putEntry(metalMap, 2, "利", "金居兄弟，姊妹和美，异性缘佳。");
        putEntry(metalMap, 3, "旺", "金照田宅，住宅豪华，喜装饰。");
        putEntry(metalMap, 4, "旺", "金星在男女，子女俊美，艺术天赋。");
        putEntry(metalMap, 5, "平", "金居奴仆，下属会讨巧，但易有桃色纠纷。");
        putEntry(metalMap, 6, "旺", "金星在妻妾，配偶美貌，夫妻恩爱。");
        putEntry(metalMap, 7, "平", "金临疾厄，易患妇科、肾疾。");
        putEntry(metalMap, 8, "旺", "金星临迁，外出得利，人缘佳，易有异国缘。");
        putEntry(metalMap, 9, "旺", "金星居官禄，职掌文艺、外交。");
        putEntry(metalMap, 10, "旺", "金守福德，享乐主义，喜艺术收藏。");
        putEntry(metalMap, 11, "旺", "金照相貌，容貌美，善打扮。");
        putEntry(metalMap, 2, "庙", "金居兄弟为庙，兄弟和睦，相互提携。");
        putEntry(metalMap, 3, "庙", "金照田宅居庙，家宅豪华，喜置产精饰。");
        putEntry(metalMap, 5, "旺", "金居奴仆得旺，下属懂礼，和悦讨喜。");
        putEntry(metalMap, 6, "旺", "金星临妻妾得旺，夫妻情笃，相处愉快。");
        putEntry(metalMap, 7, "庙", "金临疾厄居庙，少病少灾，体魄强健。");
        putEntry(metalMap, 8, "旺", "金星出走得旺，外出多异性助力，得利丰厚。");
        putEntry(metalMap, 9, "旺", "金居官禄得旺，职业文艺或外交，顺风顺水。");
        // Stored under "金", the short name for ordinal 5.
        dayMasterFortunes.put("金", metalMap);

        // 水星(水)
        Map<Integer, Map<String, String>> waterMap = new HashMap<>();
        // The second-run lines for palaces 2, 3, 7, 8, 10 and 11 use grades that differ from the
        // first run, so both texts are kept for those palaces.
        putEntry(waterMap, 0, "旺", "水星守命，聪明伶俐，口才辩给。");
        putEntry(waterMap, 0, "陷", "水陷命宫，多言数穷，浮躁不安。");
        putEntry(waterMap, 1, "旺", "水在财帛，财路灵活，宜贸易、中介。");
        putEntry(waterMap, 2, "利", "水居兄弟，常通信，手足关系多变。");
        putEntry(waterMap, 3, "平", "水照田宅，房产交接多文书。");
        putEntry(waterMap, 4, "利", "水星在男女，子女聪明，学业优秀。");
        putEntry(waterMap, 5, "平", "水居奴仆，下属机巧但难驾驭。");
        putEntry(waterMap, 6, "利", "水星在妻妾，夫妻多沟通，媒人介绍。");
        putEntry(waterMap, 7, "平", "水临疾厄，神经衰弱，呼吸系统敏感。");
        putEntry(waterMap, 8, "利", "水照迁移，出行频繁，便于经商。");
        putEntry(waterMap, 9, "旺", "水星居官禄，职任文职，口才佳，宜外交、法律。");
        putEntry(waterMap, 10, "旺", "水守福德，喜心智游戏，爱学习。");
        putEntry(waterMap, 11, "利", "水照相貌，眉清目秀，言语流利。");
        putEntry(waterMap, 1, "庙", "水星坐财为庙，财源通流，多利中介贸易。");
        putEntry(waterMap, 2, "旺", "水居兄弟得旺，兄弟聪慧，互动频繁。");
        putEntry(waterMap, 3, "旺", "水照田宅得旺，家产经手交易多契据。");
        putEntry(waterMap, 5, "旺", "水居奴仆得旺，下属机敏灵活，善于处理事务。");
        putEntry(waterMap, 6, "庙", "水星临妻妾居庙，夫妻言语投机，观念互通。");
        putEntry(waterMap, 7, "旺", "水临疾厄得旺，呼吸系统强健，精神旺盛。");
        putEntry(waterMap, 8, "旺", "水照迁移得旺，出游常获商机。");
        putEntry(waterMap, 10, "利", "水守福德得利，喜游戏娱乐，思维敏捷。");
        putEntry(waterMap, 11, "旺", "水照相貌得旺，言辞流利，仪态聪慧。");
        // Stored under "水", the short name for ordinal 6.
        dayMasterFortunes.put("水", waterMap);

        // 罗睺(罗)
        Map<Integer, Map<String, String>> rahuMap = new HashMap<>();
        // Rahu also uses the grade 凶, which the palace-dignity table starDignities has no entry
        // for. 凶 is only a key inside these star tables.
        putEntry(rahuMap, 0, "平", "罗睺守命，性烈如火，好冒险，易入玄门。");
        putEntry(rahuMap, 1, "利", "罗在财帛，暴发暴败，偏财为主。");
        putEntry(rahuMap, 2, "平", "罗居兄弟，争斗不休，兄弟缘薄。");
        putEntry(rahuMap, 3, "利", "罗照田宅，家宅不宁，易有火灾。");
        putEntry(rahuMap, 4, "平", "罗在男女，子女叛逆，难管教。");
        putEntry(rahuMap, 5, "旺", "罗居奴仆，下属凶勇，能反客为主。");
        putEntry(rahuMap, 6, "凶", "罗睺临妻，克妻再娶，女命防夫出轨。");
        putEntry(rahuMap, 7, "平", "罗临疾厄，突发病症，血光之灾。");
        putEntry(rahuMap, 8, "旺", "罗照迁移，漂洋过海，异域发迹。");
        putEntry(rahuMap, 9, "利", "罗居官禄，威权震世，但多是非。");
        putEntry(rahuMap, 10, "平", "罗守福德，性情激烈，喜辟谷、气功、玄学。");
        putEntry(rahuMap, 11, "利", "罗照相貌，眼神锐利，面有疤痕。");
        putEntry(rahuMap, 2, "旺", "罗居兄弟得旺，兄弟倔强，但能担护。");
        putEntry(rahuMap, 3, "平", "罗照田宅得平，不聚财，须防火相侵。");
        putEntry(rahuMap, 4, "利", "罗在男女得利，子孙刚勇，敢闯敢拼。");
        putEntry(rahuMap, 5, "旺", "罗居奴仆得旺，下属凶悍，能独挡一面。");
        // Palace 6 with 凶 repeats the earlier key, so this text replaces it. The same holds for
        // the repeated 旺 entries at palaces 5 and 8.
        putEntry(rahuMap, 6, "凶", "罗临妻妾大凶，夫妻不睦，女命尤忌。");
        putEntry(rahuMap, 8, "旺", "罗照迁移得旺，远行得地，外邦发展有利。");
        dayMasterFortunes.put("罗", rahuMap);

        // 计都(计)
        Map<Integer, Map<String, String>> ketuMap = new HashMap<>();
        // Ketu's second run repeats the grade for palaces 1, 2, 5, 8 and 9, so the later text wins
        // for each. Only palace 3 gains a new grade, 旺 beside 利, and palace 4 gains 利 beside 平.
        putEntry(ketuMap, 0, "平", "计都守命，孤独刚强，宜僧道。");
        putEntry(ketuMap, 1, "利", "计在财帛，守财难，易破耗。");
        putEntry(ketuMap, 2, "平", "计居兄弟，兄弟拖累。");
        putEntry(ketuMap, 3, "利", "计照田宅，家运衰败，祖产不保。");
        putEntry(ketuMap, 4, "平", "计在男女，子嗣艰难。");
        putEntry(ketuMap, 5, "旺", "计居奴仆，下属背叛。");
        putEntry(ketuMap, 6, "平", "计都临妻，克妻再娶，女命防夫出轨。");
        putEntry(ketuMap, 7, "利", "计临疾厄，慢性病，难愈。");
        putEntry(ketuMap, 8, "平", "计照迁移，阻隔重重。");
        putEntry(ketuMap, 9, "利", "计居官禄，事业受阻，宜退隐。");
        putEntry(ketuMap, 10, "平", "计守福德，孤僻，喜独处。");
        putEntry(ketuMap, 11, "利", "计照相貌，面有痣斑。");
        putEntry(ketuMap, 1, "利", "计居财帛得利，会守财但仍多虚耗。");
        putEntry(ketuMap, 2, "平", "计居兄弟平，虽拖累但能扶助。");
        putEntry(ketuMap, 3, "旺", "计照田宅得旺，损坏家业，必多波折。");
        putEntry(ketuMap, 4, "利", "计在男女得利，子嗣晚得却为翘楚。");
        putEntry(ketuMap, 5, "旺", "计居奴仆得旺，下属背叛，以德服人则解。");
        putEntry(ketuMap, 8, "平", "计照迁移平，阻隔虽多但仍有通达。");
        putEntry(ketuMap, 9, "利", "计居官禄得利，有所阻滞，难大展宏图。");
        dayMasterFortunes.put("计", ketuMap);

        // 月孛(孛)
        Map<Integer, Map<String, String>> beiMap = new HashMap<>();
        // The moon-bei table uses 凶 for several palaces. Its repeats at palaces 3, 4 and 6 leave
        // only the second text for each.
        putEntry(beiMap, 0, "凶", "月孛守命，淫欲多情，易招桃花劫。");
        putEntry(beiMap, 1, "利", "孛在财帛，财来财去，为情破财。");
        putEntry(beiMap, 2, "平", "孛居兄弟，兄弟醉情色。");
        putEntry(beiMap, 3, "凶", "孛照田宅，家人荒唐。");
        putEntry(beiMap, 4, "凶", "月孛照子，子女忤逆，晚年难享儿福。");
        putEntry(beiMap, 5, "平", "孛居奴仆，下属私通。");
        putEntry(beiMap, 6, "凶", "孛临妻妾，配偶不贞。");
        putEntry(beiMap, 7, "平", "孛临疾厄，生殖系统疾病。");
        putEntry(beiMap, 8, "利", "孛照迁移，外遇风流。");
        putEntry(beiMap, 9, "平", "孛居官禄，因色丢官。");
        putEntry(beiMap, 10, "平", "孛守福德，喜邪淫。");
        putEntry(beiMap, 11, "利", "孛照相貌，妖艳。");
        putEntry(beiMap, 1, "旺", "孛在财帛得旺，偏财多，但易因情破。");
        putEntry(beiMap, 2, "凶", "孛居兄弟大凶，兄弟色劫，家业不宁。");
        putEntry(beiMap, 3, "凶", "孛照田宅大凶，家丑外扬，祸起萧墙。");
        putEntry(beiMap, 4, "凶", "孛临男女大凶，子女淫佚，不宜早育。");
        putEntry(beiMap, 5, "旺", "孛居奴仆得旺，下属贪邪，能包藏祸心。");
        putEntry(beiMap, 6, "凶", "孛临妻妾大凶，配偶不贞，婚姻失和。");
        putEntry(beiMap, 8, "旺", "孛照迁移得旺，远行艳遇，也易惹风流债。");
        putEntry(beiMap, 9, "旺", "孛居官禄得旺，女命易因色失官。");
        dayMasterFortunes.put("孛", beiMap);

        // 紫炁(炁)
        Map<Integer, Map<String, String>> qiMap = new HashMap<>();
        // Qi's second run is all 旺. Palaces 8 and 10 already had 旺, so those two are replaced, and
        // the other palaces gain a second grade.
        putEntry(qiMap, 0, "利", "紫炁守命，清高孤傲，喜修道。");
        putEntry(qiMap, 1, "平", "炁在财帛，视金钱如粪土。");
        putEntry(qiMap, 2, "利", "炁居兄弟，兄弟修道。");
        putEntry(qiMap, 3, "平", "炁照田宅，清净道场。");
        putEntry(qiMap, 4, "利", "炁在男女，子女出家。");
        putEntry(qiMap, 5, "平", "炁居奴仆，下属懒散。");
        putEntry(qiMap, 6, "利", "炁在妻妾，配偶淡泊。");
        putEntry(qiMap, 7, "平", "炁临疾厄，易患气郁。");
        putEntry(qiMap, 8, "旺", "炁照迁移，云游四方。");
        putEntry(qiMap, 9, "利", "紫炁在官，清高出尘，宜文化、教育、宗教。");
        putEntry(qiMap, 10, "旺", "炁守福德，仙风道骨。");
        putEntry(qiMap, 11, "利", "炁照相貌，清秀脱俗。");
        putEntry(qiMap, 1, "旺", "炁在财帛得旺，不看重金钱，福报自然。");
        putEntry(qiMap, 2, "旺", "炁居兄弟得旺，兄友弟恭，均好修行。");
        putEntry(qiMap, 3, "旺", "炁照田宅得旺，居所清静，为修道道场。");
        putEntry(qiMap, 4, "旺", "炁在男女得旺，子女喜文章或入玄门。");
        putEntry(qiMap, 5, "旺", "炁居奴仆得旺，下属随缘，少事少管。");
        putEntry(qiMap, 6, "旺", "炁照妻妾得旺，夫妻相敬如宾，少有争执。");
        putEntry(qiMap, 7, "旺", "炁临疾厄得旺，气运平和，少有重病。");
        putEntry(qiMap, 8, "旺", "炁照迁移得旺，云游四方，心灵满足。");
        // Stored under "炁", the short name for ordinal 10. This completes the eleven short names
        // shortName can return.
        dayMasterFortunes.put("炁", qiMap);

        // ==================== 神煞判词 ====================
        putStarEntry("天乙", 0, "天乙贵人入命，一生逢凶化吉，多得师长提携。");
        // Each spirit is stored only for the palaces listed. For example,
        // starFortunes.get("文昌").get(1) is null, and a name never put, such as "天马" for palace 0,
        // yields null at the inner map.
        putStarEntry("天乙", 9, "天乙临官，仕途顺畅，每遇难关必有贵人援手。");
        putStarEntry("天乙", 1, "天乙坐财，财源带贵，可因贵得财。");
        putStarEntry("文昌", 0, "文昌守命，聪明好学，文笔出众。");
        putStarEntry("文昌", 9, "文昌临官，科甲有名，适合学术研究。");
        putStarEntry("文昌", 4, "文昌照子女，子女学业优秀，有文采。");
        putStarEntry("孤辰", 0, "孤辰入命，性格孤僻，晚婚或独身。");
        putStarEntry("寡宿", 6, "寡宿临妻，夫妻缘薄，孤独之象。");
        putStarEntry("寡宿", 0, "寡宿守命，女性尤验，难有知心伴侣。");
        putStarEntry("红鸾", 6, "红鸾入夫妻，早婚或易有浪漫恋情。");
        putStarEntry("天喜", 6, "天喜临妻，婚喜临门。");
        putStarEntry("地劫", 1, "地劫坐财，钱财破耗，难积储。");
        putStarEntry("地空", 8, "地空迁移，出行多意外。");
        putStarEntry("禄存", 1, "禄存入财，富裕安稳。");
        putStarEntry("天马", 8, "天马临迁移，常动常得。");

        // ==================== 大限运势 ====================
        decadeFortunes.put(0, "行命宫大限，人生转折，自我确立，吉星旺则发端良好。");
        decadeFortunes.put(1, "行财帛宫大限，财运亨通，投资可期，但需防过度消费。");
        decadeFortunes.put(2, "行兄弟宫大限，兄弟助力或相争，也主社交圈变动。");
        decadeFortunes.put(3, "行田宅宫大限，家业变动，购房置产，家庭责任加重。");
        decadeFortunes.put(4, "行男女宫大限，子女运显，或自身创造力迸发。");
        decadeFortunes.put(5, "行奴仆宫大限，下属、合作伙伴关系考验期。");
        decadeFortunes.put(6, "行妻妾宫大限，婚姻感情深化或变故，合作成败。");
        decadeFortunes.put(7, "行疾厄宫大限，身体健康关键期，注意养生。");
        decadeFortunes.put(8, "行迁移宫大限，出外发展，搬家迁徙，变动求新。");
        decadeFortunes.put(9, "行官禄宫大限，事业高峰，升职或创业良机。");
        decadeFortunes.put(10, "行福德宫大限，内心修养，精神追求，也主投资运。");
        decadeFortunes.put(11, "行相貌宫大限，个人形象调整，或健康美容。");

        // ==================== 星曜组合 ====================
        elementPairs.put("日_月", "日月同宫，阴阳调和，贵气非凡，但亦主奔波。");
        // A third part "_冲" or "_拱" marks an opposed or trine pairing, kept apart from the plain
        // pair key.
        elementPairs.put("日_月_冲", "日月对冲，父母不睦，性情反复，婚姻波折。");
        elementPairs.put("金_木", "金木相逢，富贵双全，多才艺，异性缘佳。");
        elementPairs.put("金_火", "金火交战，感情纷争，易因色破财。");
        elementPairs.put("金_水", "金水相生，聪明伶俐，文艺出众，多得女性助。");
        elementPairs.put("木_土", "木土相克，先成后败，阻逆艰辛。");
        elementPairs.put("火_罗", "火罗同度，暴烈冲动，血光之灾，宜武职。");
        elementPairs.put("水_孛", "水孛交侵，智巧淫邪，易有桃花劫。");
        elementPairs.put("计_孛", "计孛同宫，阴谋暗算，破败多端。");
        elementPairs.put("金_木_拱", "金木拱照，富贵悠游，名利顺遂。");

        // "日_月" was stored above, so this longer text replaces it. The same happens later for
        // "木_土", "火_罗", "金_水" and "计_孛".
        elementPairs.put("日_月", "日月同宫，阴阳调和，贵气非凡，但亦主奔波，父母缘薄。");
        elementPairs.put("日_木", "日木相逢，福禄双全，乐观豁达，利公职或教育。");
        elementPairs.put("日_火", "日火同躔，刚烈急躁，权柄在握，宜武职或开创。");
        elementPairs.put("日_土", "日土相会，压抑迟滞，大器晚成，须耐辛劳。");
        elementPairs.put("日_金", "日金相伴，才华外露，名利双收，易得异性助。");
        elementPairs.put("日_水", "日水同行，聪明机敏，善言辞，利传播、贸易。");
        elementPairs.put("日_罗", "日罗同宫，暴烈刚强，易有官非血光，宜武备。");
        elementPairs.put("日_计", "日计同度，反复无常，暗疾缠身，须防小人。");
        elementPairs.put("日_孛", "日孛交侵，桃花劫数，因色破财，女命尤忌。");
        elementPairs.put("日_炁", "日炁同宫，清高孤傲，喜修道，不利世俗功名。");
        // 月木
        elementPairs.put("月_木", "月木相映，慈祥仁厚，福泽绵长，母缘深厚。");
        // 月火
        elementPairs.put("月_火", "月火交战，情绪暴烈，家庭不宁，宜修心。");
        // 月土
        elementPairs.put("月_土", "月土同躔，忧郁内向，晚婚，女性防月事不调。");
        // 月金
        elementPairs.put("月_金", "月金相伴，温柔秀美，艺术天分，情感丰富。");
        // 月水
        elementPairs.put("月_水", "月水相会，聪慧善变，口才好，利文秘、传媒。");
        // 月罗
        elementPairs.put("月_罗", "月罗同宫，邪火攻心，情欲炽盛，易入歧途。");
        // 月计
        elementPairs.put("月_计", "月计同度，忧郁成疾，反复无常，女命防血光。");
        // 月孛
        elementPairs.put("月_孛", "月孛交侵，淫佚放荡，因情生灾，婚姻多败。");
        // 月炁
        elementPairs.put("月_炁", "月炁同宫，清冷孤寂，喜玄学，不利婚嫁。");
        // 木火
        elementPairs.put("木_火", "木火通明，文采斐然，利教育、文化，但防急躁。");
        // 木土
        elementPairs.put("木_土", "木土相克，先成后败，阻逆艰辛，须积德缓进。");
        // 木金
        elementPairs.put("木_金", "木金相济，富贵双全，多才艺，异***佳。");
        // 木水
        elementPairs.put("木_水", "木水相生，智慧超群，学识渊博，利学术研究。");
        // 木罗
        elementPairs.put("木_罗", "木罗同宫，福中藏祸，暴发暴败，慎防官非。");
        // 木计
        elementPairs.put("木_计", "木计相会，福薄运滞，善心招怨，宜以德化怨。");
        // 木孛
        elementPairs.put("木_孛", "木孛同躔，仁心被惑，因情破财，男防桃花劫。");
        // 木炁
        elementPairs.put("木_炁", "木炁相逢，仙风道骨，乐善好施，福寿绵长。");
        // 火土
        elementPairs.put("火_土", "火土混杂，燥湿相争，急躁而劳碌，成败起伏。");
        // 火金
        elementPairs.put("火_金", "火金交战，感情纷争，破财争讼，宜忍让。");
        // 火水
        elementPairs.put("火_水", "火水未济，心烦意乱，口舌是非，多奔波。");
        // 火罗
        elementPairs.put("火_罗", "火罗同宫，烈上加烈，血光横祸，宜习武镇之。");
        // 火计
        elementPairs.put("火_计", "火计相会，阴火灼身，暗疾缠身，慎防小人。");
        // 火孛
        elementPairs.put("火_孛", "火孛交侵，欲火焚身，因色生灾，损名败德。");
        // 火炁
        elementPairs.put("火_炁", "火炁同宫，躁中带静，忽冷忽热，宜修禅定。");
        // 土金
        elementPairs.put("土_金", "土金相生，稳重求财，节俭成富，晚景丰饶。");
        // 土水
        elementPairs.put("土_水", "土水相克，滞塞不通，智慧难展，劳碌少成。");
        // 土罗
        elementPairs.put("土_罗", "土罗同宫，顽固执拗，灾祸连绵，宜忍辱负重。");
        // 土计
        elementPairs.put("土_计", "土计相会，阻滞重重，孤贫疾厄，宜行善积德。");
        // 土孛
        elementPairs.put("土_孛", "土孛同躔，阴湿之毒，肠胃疾患，因情破财。");
        // 土炁
        elementPairs.put("土_炁", "土炁相逢，孤僻守旧，喜独处修道，不利社交。");
        // 金水
        elementPairs.put("金_水", "金水相生，聪明伶俐，文艺出众，多得女性助。");
        // 金罗
        elementPairs.put("金_罗", "金罗同宫，色欲招灾，因女破财，慎防官非。");
        // 金计
        elementPairs.put("金_计", "金计相会，虚情假意，受骗破财，女命尤忌。");
        // 金孛
        elementPairs.put("金_孛", "金孛交侵，淫乱放荡，声名狼藉，婚姻破裂。");
        // 金炁
        elementPairs.put("金_炁", "金炁同宫，清高中带风流，才艺超群但孤芳自赏。");
        // 水罗
        elementPairs.put("水_罗", "水罗同宫，智谋被邪，聪明反误，易入歧途。");
        // 水计
        elementPairs.put("水_计", "水计相会，反复无常，善变多谋，但行险招。");
        // 水孛
        elementPairs.put("水_孛", "水孛同躔，巧言令色，淫邪智昏，因情败业。");
        // 水炁
        elementPairs.put("水_炁", "水炁相逢，清灵聪慧，喜仙道，利学术研究。");
        // 罗计
        elementPairs.put("罗_计", "罗计对冲，南北二交争战，动荡不安，大起大落。");
        // 罗孛
        elementPairs.put("罗_孛", "罗孛同宫，暴烈淫邪，凶灾叠见，宜修身戒欲。");
        // 罗炁
        elementPairs.put("罗_炁", "罗炁同躔，烈中带静，忽善忽恶，宜入武当修道。");
        // 计孛
        elementPairs.put("计_孛", "计孛同宫，阴暗奸诈，阴谋算计，破败多端。");
        // 计炁
        elementPairs.put("计_炁", "计炁相逢，孤僻诡秘，喜独处修行，但心性难测。");
        // 孛炁
        elementPairs.put("孛_炁", "孛炁同宫，邪正相混，色空难辨，易入邪教。");

        // ==================== 星曜相位 ====================
        combinationRules.put("合_通用", "{}与{}合相，力量叠加，吉凶倍增。");
        // The "_通用" texts are fallbacks with two "{}" slots. describeAspect fills them with the
        // first and then the second short name.
        combinationRules.put("冲_通用", "{}冲{}，对立冲突，人际关系紧张。");
        combinationRules.put("拱_通用", "{}拱{}，和谐相助，顺遂如意。");
        combinationRules.put("刑_通用", "{}刑{}，障碍摩擦，内心矛盾。");
        combinationRules.put("六合_通用", "{}六合{}，机遇合作，贵人暗助。");
        // Specific keys have the form aspect_first_second, and describeAspect checks them before
        // the fallback. "合_日_月" matches only when the sun is passed first and the moon second.
        combinationRules.put("合_日_月", "日月合璧，贵不可言，然父母缘薄。");
        combinationRules.put("冲_日_土", "日土对冲，压抑困顿，事业阻迟。");
        combinationRules.put("刑_火_金", "火金相刑，感情受伤，破财争讼。");
        combinationRules.put("拱_木_水", "木水相拱，智慧超群，文笔流畅。");
        combinationRules.put("六合_金_月", "金月六合，容貌秀丽，情感丰富。");

        // ==================== 流年星曜与本命星曜 ====================
        yearlyFortunes.put("流日_合_本命日", "流年太阳合本命太阳，精力旺盛，自我彰显，利升职。");
        // Specific keys have the form 流 plus the yearly star's short name, the aspect, then 本命
        // plus the natal short name. The "通用_" keys below are fallbacks with two "{}" slots.
        yearlyFortunes.put("流日_冲_本命土", "流年冲土，事业压力大，健康欠佳。");
        yearlyFortunes.put("流木_合_本命金", "流年木星合金星，财运上升，桃花盛开。");
        yearlyFortunes.put("流火_刑_本命月", "流年火星刑月亮，情绪暴躁，家庭争执。");
        yearlyFortunes.put("流罗_冲_本命日", "流罗冲日，血光之灾，官非口舌。");
        yearlyFortunes.put("流计_合_本命水", "流计合水，思维混乱，易受欺骗。");
        yearlyFortunes.put("流孛_六合_本命金", "流孛六合金星，桃花异艳，暗恋成真。");
        yearlyFortunes.put("流炁_拱_本命木", "流炁拱木，修行缘起，福报增加。");
        // Both slots stay as literal "{}" here. No method in this class fills yearlyFortunes
        // texts.
        yearlyFortunes.put("通用_合", "流年{}合本命{}，该星曜力量增强，相关领域活跃。");
        yearlyFortunes.put("通用_冲", "流年{}冲本命{}，对立冲突，该领域易有变故。");
        yearlyFortunes.put("通用_刑", "流年{}刑本命{}，困难摩擦，需谨慎决策。");
        yearlyFortunes.put("通用_拱", "流年{}拱本命{}，顺遂和谐，贵人相助。");
        yearlyFortunes.put("通用_六合", "流年{}六合本命{}，机遇合作，事半功倍。");

        // ==================== 命度亮度 ====================
        starDignities.put("庙", "{命度}居庙，得地当权，一生吉庆，灾少福多。");
        // Keys are the six grades 庙, 旺, 利, 平, 陷, 落. Each text keeps the "{命度}" placeholder as a
        // template.
        starDignities.put("旺", "{命度}得旺，力量丰沛，诸事可成，贵人扶助。");
        starDignities.put("利", "{命度}乘利，顺势而为，平安顺遂。");
        starDignities.put("平", "{命度}处平，吉凶不显，需他星引发。");
        starDignities.put("陷", "{命度}落陷，力量受制，一生波折，宜积德行善。");
        starDignities.put("落", "{命度}陷落，星性难伸，劳碌少成，晚景可补。");

        // ==================== 命度主所坐宫位 ====================
        String[] palaceEffects = {"影响自我性格与人生起点",
                "影响财运与理财能力",
                "影响兄弟姐妹与手足关系",
                "影响家宅田产与家庭环境",
                "影响子女运势与创造力",
                "影响下属、合作伙伴与奴仆",
                "影响婚姻感情与配偶关系",
                "影响身体健康与疾病灾厄",
                "影响外出、旅行与迁移发展",
                "影响事业、仕途与社会地位",
                "影响福气、嗜好与精神修养",
                "影响外貌、形象与健康"};
        // Builds one entry per palace from palaceName and the matching effect, which is why both
        // arrays must stay twelve long and in the same order. For palace 9 the text is
        // "命度主{命度}坐官禄，影响事业、仕途与社会地位。". The "{命度}" part is kept for later filling.
        for (int palace = 0; palace < 12; palace++) {
            // StringUtils.newBuilder is assigned to a StringBuilder in describeLifeLord, so the
            // appends here are StringBuilder appends in reading order.
            palaceFortunes.put(palace,
                    StringUtils.newBuilder("命度主{命度}坐").append(palaceName(palace)).append("，")
                            .append(palaceEffects[palace]).append("。").toString());
        }

        // ==================== 本命星曜与命度相位 ====================
        relationFortunes.put("合_日", "太阳合命度{命度}，光辉照命，精气神足，贵人提携。");
        // There are 55 texts: five aspects (合, 冲, 拱, 刑, 六合) for each of the eleven short names.
        // Keys are aspect + "_" + short name, which is the key describeAscendantAspect builds.
        relationFortunes.put("合_月", "太阴合命度{命度}，性情柔和，母缘深厚，内心敏感。");
        relationFortunes.put("合_木", "木星合命度{命度}，福星高照，万事顺遂，利学术宗教。");
        relationFortunes.put("合_火", "火星合命度{命度}，性急刚强，易有血光，宜武职。");
        relationFortunes.put("合_土", "土星合命度{命度}，稳重迟滞，压力倍增，大器晚成。");
        relationFortunes.put("合_金", "金星合命度{命度}，风流倜傥，人缘佳，易得异性助。");
        relationFortunes.put("合_水", "水星合命度{命度}，聪明伶俐，口才好，利文教传播。");
        relationFortunes.put("合_罗", "罗睺合命度{命度}，暴烈偏执，易入玄门，灾厄并见。");
        relationFortunes.put("合_计", "计都合命度{命度}，反复多艰，暗疾缠身，宜修行。");
        relationFortunes.put("合_孛", "月孛合命度{命度}，情欲困扰，桃花劫数，女命尤忌。");
        relationFortunes.put("合_炁", "紫炁合命度{命度}，清高孤傲，喜修道，不利世俗。");
        relationFortunes.put("冲_日", "太阳冲命度{命度}，志大才疏，与权威对立，眼目之疾。");
        relationFortunes.put("冲_月", "太阴冲命度{命度}，情绪不稳，家庭不睦，女性健康差。");
        relationFortunes.put("冲_木", "木星冲命度{命度}，福报受阻，乐极生悲，投资失利。");
        relationFortunes.put("冲_火", "火星冲命度{命度}，暴躁易怒，血光官非，破财伤身。");
        relationFortunes.put("冲_土", "土星冲命度{命度}，压抑困顿，事业阻滞，骨病。");
        relationFortunes.put("冲_金", "金星冲命度{命度}，感情受挫，破财争讼，异性拖累。");
        relationFortunes.put("冲_水", "水星冲命度{命度}，口舌是非，思维混乱，出行不利。");
        relationFortunes.put("冲_罗", "罗睺冲命度{命度}，暴戾凶灾，官非横祸，血光。");
        relationFortunes.put("冲_计", "计都冲命度{命度}，暗算破败，久病难愈，孤独。");
        relationFortunes.put("冲_孛", "月孛冲命度{命度}，淫邪破家，因色致祸，名声扫地。");
        relationFortunes.put("冲_炁", "紫炁冲命度{命度}，孤僻离群，与世不容，漂泊。");
        relationFortunes.put("拱_日", "太阳拱命度{命度}，贵人相助，事业顺遂，光彩照人。");
        relationFortunes.put("拱_月", "太阴拱命度{命度}，内心安宁，得女性助，适合夜行。");
        relationFortunes.put("拱_木", "木星拱命度{命度}，福气盈门，财禄丰饶，多贵人。");
        relationFortunes.put("拱_火", "火星拱命度{命度}，勇猛精进，开创有成，武职大利。");
        relationFortunes.put("拱_土", "土星拱命度{命度}，稳重求成，晚运亨通，基业稳固。");
        relationFortunes.put("拱_金", "金星拱命度{命度}，才艺出众，夫妻和美，财源广进。");
        relationFortunes.put("拱_水", "水星拱命度{命度}，智慧超群，学业有成，利传播。");
        relationFortunes.put("拱_罗", "罗睺拱命度{命度}，独特才能，异路功名，但需防暴怒。");
        relationFortunes.put("拱_计", "计都拱命度{命度}，转危为安，修行得力，暗中有助。");
        relationFortunes.put("拱_孛", "月孛拱命度{命度}，偏财暗至，风情万种，宜艺术。");
        relationFortunes.put("拱_炁", "紫炁拱命度{命度}，仙风道骨，清闲自在，寿元长。");
        relationFortunes.put("刑_日", "太阳刑命度{命度}，怀才不遇，与上级冲突，眼病。");
        relationFortunes.put("刑_月", "太阴刑命度{命度}，情绪抑郁，家庭纷争，妇科病。");
        relationFortunes.put("刑_木", "木星刑命度{命度}，好心招怨，破财消灾，乐极生悲。");
        relationFortunes.put("刑_火", "火星刑命度{命度}，暴躁惹祸，血光烫伤，官非。");
        relationFortunes.put("刑_土", "土星刑命度{命度}，压力重重，事业困顿，骨病。");
        relationFortunes.put("刑_金", "金星刑命度{命度}，感情烦恼，因色破财，桃花劫。");
        relationFortunes.put("刑_水", "水星刑命度{命度}，口舌招尤，思维受阻，被骗。");
        relationFortunes.put("刑_罗", "罗睺刑命度{命度}，暴戾横祸，官司牢狱，血光。");
        relationFortunes.put("刑_计", "计都刑命度{命度}，暗疾纠缠，小人陷害，破败。");
        relationFortunes.put("刑_孛", "月孛刑命度{命度}，淫乱败德，因情生灾，身败名裂。");
        relationFortunes.put("刑_炁", "紫炁刑命度{命度}，孤僻怪异，与世不合，落寞。");
        relationFortunes.put("六合_日", "太阳六合命度{命度}，机遇连连，贵人暗助，名声上扬。");
        relationFortunes.put("六合_月", "太阴六合命度{命度}，柔顺得助，夜生活丰富，母益。");
        relationFortunes.put("六合_木", "木星六合命度{命度}，福泽绵长，财禄顺遂，多善缘。");
        relationFortunes.put("六合_火", "火星六合命度{命度}，行动果决，竞争得利，武职顺。");
        relationFortunes.put("六合_土", "土星六合命度{命度}，稳中求进，得长辈助，基业安。");
        relationFortunes.put("六合_金", "金星六合命度{命度}，人缘佳，艺术缘，小财不断。");
        relationFortunes.put("六合_水", "水星六合命度{命度}，聪明通达，学业进步，利文书。");
        relationFortunes.put("六合_罗", "罗睺六合命度{命度}，偏门得利，冒险有成，但防意外。");
        relationFortunes.put("六合_计", "计都六合命度{命度}，暗中化解，僧道缘，平安。");
        relationFortunes.put("六合_孛", "月孛六合命度{命度}，偏财小喜，风情暗动，勿沉迷。");
        relationFortunes.put("六合_炁", "紫炁六合命度{命度}，清闲自在，福寿安康，宜修行。");
        // This loop must come after every relationFortunes put. It copies each value once, at
        // class initialization, with the 流年 prefix described for yearlyRelationFortunes. A text
        // put into relationFortunes later would not show up in the yearly map.
        for (Map.Entry<String, String> entry : relationFortunes.entrySet()) {
            yearlyRelationFortunes.put(entry.getKey(), StringUtils.concat("流年", entry.getValue()));
        }

        // ==================== 太岁填宫 ====================
        taiSuiFortunes.put(0, "太岁填命宫，变动之年，吉凶倍增，宜静不宜动，防官司口舌。");
        // As with decadeFortunes, every palace index 0 to 11 has a text.
        taiSuiFortunes.put(1, "太岁填财帛，财来财去，投资须慎，防大额破财。");
        taiSuiFortunes.put(2, "太岁填兄弟，兄弟关系紧张，或朋友借贷不还。");
        taiSuiFortunes.put(3, "太岁填田宅，家宅不宁，搬家装修，防祖产纠纷。");
        taiSuiFortunes.put(4, "太岁填男女，子女事多，怀孕生育之年，或恋爱波折。");
        taiSuiFortunes.put(5, "太岁填奴仆，下属背叛，合作伙伴失信，谨防小人。");
        taiSuiFortunes.put(6, "太岁填妻妾，婚姻考验，争吵或婚变，配偶健康注意。");
        taiSuiFortunes.put(7, "太岁填疾厄，身体多病，血光手术，须定期体检。");
        taiSuiFortunes.put(8, "太岁填迁移，远行奔波，搬家异动，宜动中求财。");
        taiSuiFortunes.put(9, "太岁填官禄，事业变动，升职或离职，官非压力。");
        taiSuiFortunes.put(10, "太岁填福德，内心焦虑，投资亏损，宜修身养性。");
        taiSuiFortunes.put(11, "太岁填相貌，形象改变，健康美容，防头面损伤。");

        // ==================== 流年神煞 ====================
        starSpiritFortunes.put("太岁", "太岁当头坐，无喜恐有祸。宜安奉太岁，忌动土、嫁娶、远行。");
        // Keys are spirit names, not palace indices. A name outside these twelve gives null from
        // get.
        starSpiritFortunes.put("太阳", "太阳高照，诸事吉昌，贵人相助，男性尤利。但防花耗。");
        starSpiritFortunes.put("丧门", "丧门入宫，主孝服哀泣，探病丧事勿近，防小人暗算。");
        starSpiritFortunes.put("太阴", "太阴入限，女性吉利，男性防桃花劫，宜静守。");
        starSpiritFortunes.put("官符", "官符星动，防官非诉讼，签合同须谨慎，远离是非。");
        starSpiritFortunes.put("死符", "死符临宫，病符同到，身体欠安，忌探病丧葬。");
        starSpiritFortunes.put("岁破", "岁破大凶，冲太岁，主破财、分离、灾病，万事不宜。");
        starSpiritFortunes.put("龙德", "龙德保身，逢凶化吉，贵人提携，喜事连连。");
        starSpiritFortunes.put("白虎", "白虎临门，血光凶灾，防意外、破财、小人。");
        starSpiritFortunes.put("福德", "福德星照，福气自来，家庭和睦，投资小利。");
        starSpiritFortunes.put("吊客", "吊客星动，主孝服、吊丧，勿入病家，防阴邪。");
        starSpiritFortunes.put("病符", "病符纠缠，小病不断，注意饮食调理，防慢性病。");
    }

    /**
     * 本命星曜与命度星曜的相位断语；无专门断语时返回通用说法。
     */
    public static String describeAscendantAspect(Planet natal, String aspect, Planet ascendant) {
        // Maps the natal star's enum ordinal to its one-character name, as shortName does. A null
        // star or an ordinal past 10 gives "" here rather than null.
        String natalShort;
        if (natal != null) {
            switch (natal.ordinal()) {
                case 0:
                    natalShort = "日";
                    break;
                case 1:
                    natalShort = "月";
                    break;
                case 2:
                    natalShort = "木";
                    break;
                case 3:
                    natalShort = "火";
                    break;
                case 4:
                    natalShort = "土";
                    break;
                case 5:
                    natalShort = "金";
                    break;
                case 6:
                    natalShort = "水";
                    break;
                case 7:
                    natalShort = "罗";
                    break;
                case 8:
                    natalShort = "计";
                    break;
                case 9:
                    natalShort = "孛";
                    break;
                case 10:
                    natalShort = "炁";
                    break;
                default:
                    natalShort = "";
                    break;
            }
        } else {
            natalShort = "";
        }
        // If there is no short name there is no key to look up, so the method returns "" without
        // touching the ascendant.
        if (natalShort.isEmpty()) {
            return "";
        }
        // Builds a key of the form aspect_shortName, matching relationFortunes keys such as "合_日".
        String key = StringUtils.join(aspect, "_", natalShort);
        String template = relationFortunes.get(key);
        // When no text exists for the key, a plain sentence is built instead. For example, ordinal
        // 0 with aspect "三合" and ascendant ordinal 5 gives "本命太阳三合命度金星，吉凶互见。".
        if (template == null) {
            return StringUtils.newBuilder("本命").append(fullName(natal)).append(aspect).append("命度")
                    .append(fullName(ascendant)).append("，吉凶互见。").toString();
        }
        // The template's "{命度}" is swapped for the ascendant's full name. With key "合_日" and
        // ascendant ordinal 5, the text begins "太阳合命度金星". A null ascendant makes fullName return
        // "", so the placeholder is removed.
        return template.replace("{命度}", fullName(ascendant));
    }

    /**
     * 命主星的五行及恩、用、仇、难星说明。
     */
    public static String describeLifeLord(Planet lord) {
        // element dereferences its argument, so a null lord throws NullPointerException here
        // before any text is built. The four relations below each call element(lord) again and get
        // the same value.
        String lordElement = element(lord);
        String benefactorElement = element(lord);
        // Wood is tested once because it decides the benefactor list and also leaves overcomeStars
        // at its initial value.
        boolean isWood = benefactorElement.equals("木");
        // This starting value is the 难星 list for a wood lord, since wood overcomes earth, the
        // element of 土星 and 计都. The branch at 709 only replaces it for other elements.
        String overcomeStars = "土星、计都";
        // Starts as "金星" because the switch below has no assignment for ordinal 5. Every other
        // ordinal overwrites it.
        String lordName = "金星";
        // 恩星：生我者
        String benefactorStars = isWood ? "水星、月孛、太阴"
                : benefactorElement.equals("火") ? "木星、紫炁"
                : benefactorElement.equals("土") ? "火星、太阳、罗睺"
                : benefactorElement.equals("金") ? "土星、计都" : benefactorElement.equals("水") ? "金星" : "";
        // 用星：我生者
        String usefulElement = element(lord);
        // Uses the element cycle: wood produces fire, fire earth, earth metal, metal water, water
        // wood. Each list names the stars element() assigns to the produced element, for example 火
        // → 太阳, 火星, 罗睺.
        String usefulStars = usefulElement.equals("木") ? "火星、太阳、罗睺"
                : usefulElement.equals("火") ? "土星、计都"
                : usefulElement.equals("土") ? "金星"
                : usefulElement.equals("金") ? "水星、月孛、太阴"
                : usefulElement.equals("水") ? "木星、紫炁" : "";
        // 仇星：克我者
        String enemyElement = element(lord);
        // Enemies are the stars whose element overcomes the lord's element: metal over wood, water
        // over fire, wood over earth, fire over metal, earth over water. An unmatched element,
        // such as "" for an unknown ordinal, gives "".
        String enemyStars = enemyElement.equals("木") ? "金星"
                : enemyElement.equals("火") ? "水星、月孛、太阴"
                : enemyElement.equals("土") ? "木星、紫炁"
                : enemyElement.equals("金") ? "火星、太阳、罗睺"
                : enemyElement.equals("水") ? "土星、计都" : "";
        // 难星：我克者
        String overcomeElement = element(lord);
        // Skipped for wood, so a wood lord keeps "土星、计都". For example, ordinal 3 (火) gets 金星,
        // because fire overcomes metal.
        if (!overcomeElement.equals("木")) {
            overcomeStars = overcomeElement.equals("火") ? "金星"
                    : overcomeElement.equals("土") ? "水星、月孛、太阴"
                    : overcomeElement.equals("金") ? "木星、紫炁"
                    : overcomeElement.equals("水") ? "火星、太阳、罗睺" : "";
        }
        // The builder starts with "命主为". The star's full name comes next, chosen by the switch
        // below.
        StringBuilder builder = StringUtils.newBuilder("命主为");
        // Gives the same names as fullName for ordinals 0 to 10, with ordinal 5 left at the
        // initial "金星". Any other ordinal gives "".
        switch (lord.ordinal()) {
            case 0:
                lordName = "太阳";
                break;
            case 1:
                lordName = "太阴";
                break;
            case 2:
                lordName = "木星";
                break;
            case 3:
                lordName = "火星";
                break;
            case 4:
                lordName = "土星";
                break;
            case 5:
                // 金星：沿用初值
                break;
            case 6:
                lordName = "水星";
                break;
            case 7:
                lordName = "罗睺";
                break;
            case 8:
                lordName = "计都";
                break;
            case 9:
                lordName = "月孛";
                break;
            case 10:
                lordName = "紫炁";
                break;
            default:
                lordName = "";
                break;
        }
        // The pieces passed here and below are in reading order: the name and element, then the
        // benefactor and useful lists, then the enemy and overcome lists with their labels, and
        // finally a closing sentence. For a fire lord (ordinal 3) these are 火星, 火, 木星、紫炁, 土星、计都,
        // 水星、月孛、太阴 and 金星.
        StringUtils.appendParts(builder, lordName, "，五行属", lordElement, "。\n");
        StringUtils.appendParts(builder, "喜用：", benefactorStars, "（恩星，生我）、", usefulStars);
        StringUtils.appendParts(builder, "（用星，我生）。\n", "忌：", enemyStars,
                "（仇星，克我）、");
        // The returned text is whatever StringUtils.buildQuery produces from the builder and these
        // last parts.
        return StringUtils.buildQuery(builder, overcomeStars, "（难星，我克）。\n",
                "行运遇恩用之星，主顺遂得助；遇仇难之星，须防阻碍。");
    }

    /**
     * Gets or creates the inner map for the palace index, then stores the text under the grade. A
     * second call with the same index and grade replaces the earlier text, and the map's prior
     * entries for other grades are kept.
     */
    public static void putEntry(Map<Integer, Map<String, String>> map, int kungIdx, String fortune, String desc) {
        Map<String, String> entries = map.get(kungIdx);
        if (entries == null) {
            entries = new HashMap<>();
            map.put(kungIdx, entries);
        }
        entries.put(fortune, desc);
    }

    /**
     * computeIfAbsent creates the per-spirit map on first use. Later calls add palace indices to
     * it, and a repeated index overwrites.
     */
    public static void putStarEntry(String star, int kungIdx, String desc) {
        starFortunes.computeIfAbsent(star, k -> new HashMap<>()).put(kungIdx, desc);
    }

    /**
     * 两星相位断语：先查专门断语，再以通用断语填入两星简称；任一星无简称时返回空串。
     */
    public static String describeAspect(Planet first, Planet second, String aspect) {
        // Both short names must be known for any lookup. A null planet or an ordinal past 10 gives
        // null from shortName, and the method then returns "".
        String firstShort = shortName(first);
        String secondShort = shortName(second);
        if (firstShort != null && secondShort != null) {
            // The key order is aspect, first, second. For example, aspect "合" with ordinals 0 and
            // 1 gives "合_日_月", which has a specific text.
            String key = StringUtils.concatFive(aspect, "_", firstShort, "_", secondShort);
            if (combinationRules.containsKey(key)) {
                return combinationRules.get(key);
            }
            // With the order reversed, "合_月_日" has no specific text, so the fallback "合_通用" is
            // used.
            String genericKey = StringUtils.concat(aspect, "_通用");
            if (combinationRules.containsKey(genericKey)) {
                // replaceFirst fills the two "{}" slots in order. The fallback case above yields
                // "月与日合相，力量叠加，吉凶倍增。". The pattern is escaped because "{" and "}" are regex
                // metacharacters.
                return combinationRules.get(genericKey).replaceFirst("\\{\\}", firstShort)
                        .replaceFirst("\\{\\}", secondShort);
            }
        }
        // Also reached when the aspect has neither a specific nor a "_通用" entry, for example "三合".
        return "";
    }

    /**
     * Index 0 to 11 selects the palace name. Any other index throws
     * ArrayIndexOutOfBoundsException, and the array is created anew on each call.
     */
    public static String palaceName(int index) {
        return (new String[]{"命宫", "财帛", "兄弟", "田宅", "男女",
                "奴仆", "妻妾", "疾厄", "迁移", "官禄", "福德",
                "相貌"})[index];
    }

    /**
     * These one-character names are the outer keys of dayMasterFortunes and the parts of the pair,
     * aspect and relation keys. Null input, or an ordinal outside 0 to 10, returns null.
     */
    public static String shortName(Planet planet) {
        if (planet == null) {
            return null;
        }
        switch (planet.ordinal()) {
            case 0:
                return "日";
            case 1:
                return "月";
            case 2:
                return "木";
            case 3:
                return "火";
            case 4:
                return "土";
            case 5:
                return "金";
            case 6:
                return "水";
            case 7:
                return "罗";
            case 8:
                return "计";
            case 9:
                return "孛";
            case 10:
                return "炁";
            default:
                return null;
        }
    }

    /**
     * Groups the stars by element: 火 for ordinals 0, 3, 7; 水 for 1, 6, 9; 木 for 2, 10; 土 for 4, 8;
     * 金 for 5. The star lists in describeLifeLord follow these same groups. Unlike the other name
     * methods, a null planet throws NullPointerException here.
     */
    public static String element(Planet planet) {
        switch (planet.ordinal()) {
            case 0:
                return "火";
            case 1:
                return "水";
            case 2:
                return "木";
            case 3:
                return "火";
            case 4:
                return "土";
            case 5:
                return "金";
            case 6:
                return "水";
            case 7:
                return "火";
            case 8:
                return "土";
            case 9:
                return "水";
            case 10:
                return "木";
            default:
                return "";
        }
    }

    /**
     * Returns the two-character names used in the generated sentences and as the "{命度}"
     * replacement. Null or an ordinal past 10 returns "".
     */
    public static String fullName(Planet planet) {
        if (planet == null) {
            return "";
        }
        switch (planet.ordinal()) {
            case 0:
                return "太阳";
            case 1:
                return "太阴";
            case 2:
                return "木星";
            case 3:
                return "火星";
            case 4:
                return "土星";
            case 5:
                return "金星";
            case 6:
                return "水星";
            case 7:
                return "罗睺";
            case 8:
                return "计都";
            case 9:
                return "月孛";
            case 10:
                return "紫炁";
            default:
                return "";
        }
    }
}
