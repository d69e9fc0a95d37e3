/*
 * Holds string constants shared across the dispatcher: result codes such as those FTPUtil sets on
 * a Result, business and interface codes, and operation names. Each field is a public static
 * String with no behaviour. SUCCESS_CODE and OK both hold "OK", so a code set from one matches a
 * check against the other, while SUCCESS is a different string.
 */
package com.calrito.gtcomdispatch.utils;

/**
 * 全局参数
 */
public class GlobalConstant {

    /** versionCode */
    public static String VERSION = "1.0.0";

    /** 业务代码 */
    public static  String BUSCODE = "10001";

    /** 返回值 成功 */
    public static String OK = "OK";

    /** 返回值 失败 */
    public static String ERROR = "ERROR";

    /** 返回值 SOA TmouT OUT*/
    public static String ERROR_SOA_TIMEOUT = "ERROR_SOA_TIMEOUT";

    /** 返回值 SOA 无操作权限*/
    public static String ERROR_SOA_AUTHORITY = "ERROR_SOA_AUTHORITY";

    /** 返回值 SOA 数据大*/
    public static String ERROR_SOA_DATA_TO_BIG = "ERROR_SOA_DATA_TO_BIG";

    /** 返回值 SOA 会话丢失*/
    public static String ERROR_SOA_SESSION_OUT = "ERROR_SOA_SESSION_OUT";

    /** 返回值 SOA 流量超限*/
    public static String ERROR_SOA_FLOW_MAX = "ERROR_SOA_FLOW_MAX";

    /** 返回值 SOA 服务不可用*/
    public static String ERROR_SOA_UNAVAILABLE = "ERROR_SOA_UNAVAILABLE";

    /** 返回值 IP地址异常*/
    public static String ERROR_IP_NONE = "ERROR_IP_NONE";

    /** 返回值 验证码发送失败*/
    public static String ERROR_VERCODE_SEND_ERROR = "ERROR_VERCODE_SEND_ERROR";

    /** 返回值 成功时的代码 */
    public static String SUCCESS_CODE = "OK";

    /** 返回值 部分成功 */
    public static String PART_SUCCESS = "PART_SUCCESS";

    /** 返回值 执行成功时的消息 */
    public static String SUCCESS = "SUCCESS";


    /** 返回值 未知code */
    public static  String UNKNOWN_CODE = "UNKNOWN";

    /** 资源详情 */
    public static String SOURCE_IMPORT_001 = "SOURCE_IMPORT_001";

    /** 查询资源列表 */
    public static String SOURCE_SEARCH_001 = "SOURCE_SEARCH_001";

   // 新闻api
    public static String NEWS_C_SPIDER_TASK_001 ="NEWS_C_SPIDER_TASK_001" ;
   // 新闻api调用状态汇报
    public static String NEWS_C_SPIDER_TASK_STATE_001 ="NEWS_C_SPIDER_TASK_STATE_001" ;



     /**
      * Values in this block and the next spell their own field names, for example searchResource
      * holds "searchResource"; renaming a field leaves its value unchanged unless the literal is
      * edited too.
      */
     public static  String searchResource = "searchResource";
    public static  String searchResourceCreate = "searchResourceCreate";
    public static  String searchResourceUpdate = "searchResourceUpdate";
    public static  String searchResourceImport = "searchResourceImport";

    public static  String taskUpdate = "taskUpdate";
    public static String taskCreate="taskCreate";
    public static String taskDisposable="taskDisposable";
    /**
     * These values are case-sensitive strings in lower camel case, unlike the upper-case codes
     * above.
     */
    public static String getHeart="getHeart";
    public static String taskCallbackUpdate="taskCallbackUpdate";
    public static String taskcs="taskcs";
    public static String taskCategoryId="taskCategoryId";
    public static String renGongShenHe="renGongShenHe";
}
