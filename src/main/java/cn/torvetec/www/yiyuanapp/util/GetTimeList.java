/*
 * Builds the status labels for a day of two-hour sale slots from an hour value. A single static
 * method maps the hour to its slot index, num / 2. It then fills a fresh list with that many ended
 * labels, one on-sale label, and upcoming labels for the remaining slots. No state is shared
 * between calls, and each call returns either a new list or null.
 */
package cn.torvetec.www.yiyuanapp.util;

import java.util.ArrayList;
import java.util.List;

/*
根据所获取的时间轴，来显示对应的显示信息，
每两小时前进一场，共13项：之前的为已结束，当前为抢购中，之后的为即将开始；
不在0到23之间时返回null
*/
public class GetTimeList {
    /**
     * Expects an hour of the day. The returned list is a new mutable list owned by the caller, and
     * callers must handle null for any value outside 0 to 23, such as -1 or 24.
     */
    public static List<String> gettimeList(int num) {
        List<String> newlist= new ArrayList<String>();
            // Each branch covers two hours and writes 13 entries in total. For num 0 or 1 the
            // current slot is first, so the list is one on-sale label followed by 12 upcoming
            // ones.
            if (num >= 0 && num < 2) {
                newlist.add("抢购中");
                for (int i = 0; i < 12; i++) {
                    newlist.add("即将开始");
                }
            } else if (num >= 2 && num < 4) {
                // From here on, each branch adds one more ended label and runs the upcoming loop
                // one fewer time, which keeps the size at 13.
                newlist.add("已结束");
                newlist.add("抢购中");
                for (int i = 0; i < 11; i++) {
                    newlist.add("即将开始");
                }
            } else if (num >= 4 && num < 6) {
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("抢购中");
                for (int i = 0; i < 10; i++) {
                    newlist.add("即将开始");
                }
            } else if (num >= 6 && num < 8) {
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("抢购中");
                for (int i = 0; i < 9; i++) {
                    newlist.add("即将开始");
                }
            } else if (num >= 8 && num < 10) {
                // Worked example: num 9 falls here, in slot 9 / 2 = 4. That gives 4 ended labels,
                // the on-sale label at index 4, and 8 upcoming labels, so 4 + 1 + 8 = 13.
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("抢购中");
                for (int i = 0; i < 8; i++) {
                    newlist.add("即将开始");
                }
            } else if (num >= 10 && num < 12) {
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("抢购中");
                for (int i = 0; i < 7; i++) {
                    newlist.add("即将开始");
                }
            } else if (num >= 12 && num < 14) {
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("抢购中");
                for (int i = 0; i < 6; i++) {
                    newlist.add("即将开始");
                }
            } else if (num >= 14 && num < 16) {
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("抢购中");
                for (int i = 0; i < 5; i++) {
                    newlist.add("即将开始");
                }
            } else if (num >= 16 && num < 18) {
                // For num 16 or 17 the on-sale label sits at index 8, after eight ended slots, and
                // four upcoming slots follow.
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("抢购中");
                for (int i = 0; i < 4; i++) {
                    newlist.add("即将开始");
                }
            } else if (num >= 18 && num < 20) {
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("抢购中");
                for (int i = 0; i < 3; i++) {
                    newlist.add("即将开始");
                }
            } else if (num >= 20 && num < 22) {
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("抢购中");
                for (int i = 0; i < 2; i++) {
                    newlist.add("即将开始");
                }
            } else if (num >= 22 && num < 24) {
                // The last slot, hours 22 and 23, leaves only one upcoming entry after the on-sale
                // label at index 11, so no loop is needed.
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("已结束");
                newlist.add("抢购中");
                newlist.add("即将开始");
            } else {
                // Any hour outside 0 to 23, including negatives, ends here with null rather than
                // an empty list. Callers that index or iterate the result must check for null
                // first.
                newlist= null;
            }
            // For valid input, a caller can find the current slot as the index of the on-sale
            // label, which always equals num / 2.
            return newlist;
    }
}
