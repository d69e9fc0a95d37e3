/*
 * Handles the callback in which collectors report per-task metrics after tasks are dispatched. The
 * request is parsed as JSON, and each entry in its "tasks" array is turned into a TaskResult. That
 * result is either created with a report count of 1 or updated with the stored count plus one. The
 * matching Task is then stamped with identification "1" and a new update time. Every read and
 * write goes through the injected scheduler job service, and the outcome is returned as a Result
 * code.
 */
package com.calrito.gtcomdispatch.bo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrito.gtcomdispatch.entity.Task;
import com.calrito.gtcomdispatch.entity.TaskResult;
import com.calrito.gtcomdispatch.msg.entity.IRequest;
import com.calrito.gtcomdispatch.msg.entity.Result;
import com.calrito.gtcomdispatch.quartz.interfaces.ISchedulerJobSv;
import com.calrito.gtcomdispatch.utils.DateUtil;
import com.calrito.gtcomdispatch.utils.GlobalConstant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BusProcess {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    ISchedulerJobSv schedulerJobSvImpl;

    /**
     * Only prints a fixed marker to standard output; it reads no data and returns nothing.
     */
    public void getDataSourcesByCreateDate() {
        System.out.println("getDataSources");
    }
    
    
    
    /**
     * @Description: 处理任务下发之后采集器返回指标
     */
    public Result processTaskCallBackRequest(IRequest req) {
        Result result = new Result();
        
        try {
            // The request's string form must be a JSON object, otherwise parseObject throws and
            // the catch below returns the unknown code.
            String sreq = req.toString();
            JSONObject jrequest = JSONObject.parseObject(sreq);
            logger.info("jrequest = " + jrequest);
            JSONArray jary = jrequest.getJSONArray("tasks");
            logger.info("jary = " + jary);
            // A missing or empty "tasks" array skips all writes yet still reports success.
            if(null != jary && jary.size()>0) {
                for (int i = 0; i < jary.size(); i++) {
                    JSONObject tobj = jary.getJSONObject(i);
                    String taskId = tobj.getString("taskId");
                    logger.info("采集汇报服务taskId = " + taskId);
                    //修改采集中的任务
                    TaskResult findtaskResult = schedulerJobSvImpl.findTaskResultByTaskId(taskId);
                    // Counter fields are copied as the strings received, without numeric
                    // validation.
                    TaskResult taskResult = new TaskResult();
                    taskResult.setTaskId(taskId);
                    taskResult.setDrillCount(tobj.getString("drillCount"));
                    taskResult.setErrCount(tobj.getString("errCount"));
                    taskResult.setSiteInnerCount(tobj.getString("siteInnerCount"));
                    taskResult.setTotalUrlCount(tobj.getString("totalUrlCount"));
                    taskResult.setSuccessCount(tobj.getString("successCount"));
                    taskResult.setWaitCount(tobj.getString("waitCount"));
                    // The first report creates the row with count "1"; later reports increment it,
                    // e.g. a stored "3" becomes "4".
                    if(null == findtaskResult) {
                        taskResult.setCreateTime(DateUtil.getCurrDateStringYMDHMS2());
                        taskResult.setLastUpdateTime(DateUtil.getCurrDateStringYMDHMS2());
                        taskResult.setCount("1");
                        schedulerJobSvImpl.createTaskResult(taskResult);
                    } else {
                        // A null or non-numeric stored count throws NumberFormatException, which
                        // aborts the remaining tasks.
                        Integer count = Integer.valueOf(findtaskResult.getCount());
                        taskResult.setCount(String.valueOf(count+1));
                        taskResult.setLastUpdateTime(DateUtil.getCurrDateStringYMDHMS2());
                        //更新次数
                        schedulerJobSvImpl.updateTaskResult(taskResult);
                    }

                    logger.info("采集汇报完成修改采集状态");
                    Task task = new Task();
                    task.setDISP_TASK_ID(taskId);
                    task.setIdentification("1");
                    task.setLAST_UPDATE_TIME(DateUtil.getCurrDateStringYMDHMS());
                    //修改被汇报的最后更新时间
                    schedulerJobSvImpl.updateTask(task);
                }
            }
            result.setCode(GlobalConstant.SUCCESS_CODE);
            result.setDesc("");
        } catch(Exception ex) {
            ex.printStackTrace();
            logger.error(ex.getMessage());
            result.setCode(GlobalConstant.UNKNOWN_CODE);
            result.setDesc(ex.getMessage());
        }
        return result;
    }


}
