package com.pelnorio.mengyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏试卷
 */
public class ExamCollectBean  implements Serializable{

    /**
     * pid : 55
     * ptitle : 练习试题
     * questions : [{"qid":"131071","qtitle":"关于两汉的经学，这相关描述正确的表述是：A今古文经在文字上与解释上有重大区别。B汉代重新形成的今文经学，糅杂了易经的阴阳观念，在汉代风靡一时，开启了汉代神学化的大门。 C西汉前期既出现了古文经学，也出现了今文经学，两者相互渗透、相为补充，成为继承和发扬中国古代文化的基本思路。 D西汉中期，今文经学的“五经博士”占据了经学的主导地位，像《说文解字》、《春秋左传》、《春秋公羊传》、《春秋谷梁传》等古文本系统的书籍和理论受到了大力的控制和扼杀","qtype":null},{"qid":"130819","qtitle":"中国古代君主专制不同时期的制度是在哪一制度上加强效率产生的","qtype":null},{"qid":"131091","qtitle":"到西汉末年，古文经学的著作很多，其中有（    ）.\n①《说文解字》②《方言》  ③《春秋左传》  ④《尚书·大禹谟》\nA. ①②            B. 上述全部           C. ①②③             D. ②④   E.以上都不对","qtype":null}]
     */

    public String pid;
    public String ptitle;
    /**
     * Each entry keeps only qid and qtitle. The sample's qtype key, null there, has no field.
     */
    public List<CollectBean> questions;

    /**
     * Must stay Serializable, or serializing the outer bean fails once the list has entries.
     */
    public static class CollectBean implements Serializable{

        /**
         * qid : 131071
         * qtitle : 关于两汉的经学，这相关描述正确的表述是：A今古文经在文字上与解释上有重大区别。B汉代重新形成的今文经学，糅杂了易经的阴阳观念，在汉代风靡一时，开启了汉代神学化的大门。 C西汉前期既出现了古文经学，也出现了今文经学，两者相互渗透、相为补充，成为继承和发扬中国古代文化的基本思路。 D西汉中期，今文经学的“五经博士”占据了经学的主导地位，像《说文解字》、《春秋左传》、《春秋公羊传》、《春秋谷梁传》等古文本系统的书籍和理论受到了大力的控制和扼杀
         * qtype : null
         */

        public String qid;
        public String qtitle;
    }
}
