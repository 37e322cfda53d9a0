/*
 * Singleton cache that turns the result strings of report and base-info lists into integer
 * item-to-code maps. parseReportInfo fills reportCodeMap and parseBaseInfo fills baseCodeMap. Both
 * split the same way, and isDigitPrefix picks which strings are read. The maps only grow: a
 * repeated item overwrites its earlier code, and getReportCodeMap hands out the report map itself.
 */
package com.ralsavex.hunter.bussiness.check.cache;

import com.ralsavex.hunter.bussiness.check.vo.BusinessReportVo;
import com.ralsavex.hunter.bussiness.check.vo.FunctionInfoVo;
import com.ralsavex.hunter.bussiness.check.vo.ReportInfoVo;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReportCodeCache {

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile ReportCodeCache instance;

    private Map<Integer, Integer> reportCodeMap = new HashMap<>();
    /**
     * Filled only by parseBaseInfo and kept apart from reportCodeMap.
     */
    private Map<Integer, Integer> baseCodeMap = new HashMap<>();

    private ReportCodeCache() {
    }

    public static ReportCodeCache getInstance() {
        if (instance == null) {
            synchronized (ReportCodeCache.class) {
                if (instance == null) {
                    instance = new ReportCodeCache();
                }
            }
        }
        return instance;
    }


    /**
     * Example: "pubitem_12_3" drops its first eight characters to give "12_3", splits at the first
     * underscore and maps 12 to 3. "5_7" is split directly into 5 and 7. Strings of neither form
     * are skipped. Any failure jumps out of the loop into the catch, so later entries go unread
     * while earlier puts stay; this covers a missing underscore, a non-numeric part or a second
     * underscore left in the code.
     */
    public void parseReportInfo(BusinessReportVo businessReportVo) {
        if (businessReportVo == null) {
            return;
        }
        businessReportVo.getReportInfo();
        if (businessReportVo.getReportInfo().size() <= 0) {
            return;
        }
        try {
            for (ReportInfoVo reportInfoVo : businessReportVo.getReportInfo()) {
                if (reportInfoVo.getResult().startsWith("pubitem")) {
                    String itemAndCode = reportInfoVo.getResult().substring(8);
                    String item = itemAndCode.substring(0, itemAndCode.indexOf("_"));
                    String code = itemAndCode.substring(itemAndCode.indexOf("_") + 1);
                    // Empty halves such as "pubitem__3" or "12_" are skipped without throwing.
                    if (!item.isEmpty() && !code.isEmpty()) {
                        reportCodeMap.put(Integer.parseInt(item), Integer.parseInt(code));
                    }
                }else if(isDigitPrefix(reportInfoVo.getResult())){
                    String item = reportInfoVo.getResult().substring(0, reportInfoVo.getResult().indexOf("_"));
                    String code = reportInfoVo.getResult().substring(reportInfoVo.getResult().indexOf("_") + 1);
                    if (!item.isEmpty() && !code.isEmpty()) {
                        reportCodeMap.put(Integer.parseInt(item), Integer.parseInt(code));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same parsing as parseReportInfo, writing into baseCodeMap instead.
     */
    public void parseBaseInfo(FunctionInfoVo functionInfoVo) {
        if (functionInfoVo == null) {
            return;
        }
        functionInfoVo.getBase_info();
        if (functionInfoVo.getBase_info().size() <= 0) {
            return;
        }
        try {
            for (ReportInfoVo reportInfoVo : functionInfoVo.getBase_info()) {
                if (reportInfoVo.getResult().startsWith("pubitem")) {
                    String itemAndCode = reportInfoVo.getResult().substring(8);
                    String item = itemAndCode.substring(0, itemAndCode.indexOf("_"));
                    String code = itemAndCode.substring(itemAndCode.indexOf("_") + 1);
                    if (!item.isEmpty() && !code.isEmpty()) {
                        baseCodeMap.put(Integer.parseInt(item), Integer.parseInt(code));

                    }
                }else if(isDigitPrefix(reportInfoVo.getResult())){
                    String item = reportInfoVo.getResult().substring(0, reportInfoVo.getResult().indexOf("_"));
                    String code = reportInfoVo.getResult().substring(reportInfoVo.getResult().indexOf("_") + 1);
                    if (!item.isEmpty() && !code.isEmpty()) {
                        baseCodeMap.put(Integer.parseInt(item), Integer.parseInt(code));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live map, not a copy; the cast holds because the field is created as a HashMap.
     */
    public HashMap<Integer, Integer> getReportCodeMap() {
        return (HashMap<Integer, Integer>) reportCodeMap;
    }

    /**
     * True only when the first character is an ASCII digit, since the pattern sees that one
     * character; an empty string throws from charAt.
     */
    public static boolean isDigitPrefix(String input) {
        Matcher m = Pattern.compile("[0-9]*").matcher(input.charAt(0) + "");
        if (m.matches()) {
            return true;
        }
        return false;
    }
}
