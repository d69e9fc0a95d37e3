/*
 * Exposes REST endpoints under /job for managing Quartz jobs and reading their history records,
 * nearly all of them by delegating to the injected scheduler service. Creation goes through
 * postQuartzByJobAndTrigger. It hands the request to the service with SchedulerTask as the job
 * class and, only when that call throws, checks the request against its trigger name to pick the
 * failure message. Other endpoints pause, resume, delete, update and list jobs, or read task,
 * resource, upload and blob history, taking either a JSON body or plain request parameters. The
 * private helpers isValidDate and isNumeric serve only the creation checks, and no state is kept
 * between requests besides the injected beans.
 */
package com.calrito.gtcomdispatch.web;

import com.calrito.gtcomdispatch.bo.ResourceProcess;
import com.calrito.gtcomdispatch.entity.Datasource;
import com.calrito.gtcomdispatch.entity.DatasourceHistory;
import com.calrito.gtcomdispatch.entity.Task;
import com.calrito.gtcomdispatch.entity.TaskHistory;
import com.calrito.gtcomdispatch.entity.UploadBlobHistory;
import com.calrito.gtcomdispatch.entity.UploadHistory;
import com.calrito.gtcomdispatch.msg.entity.MsgUtil;
import com.calrito.gtcomdispatch.quartz.SchedulerTask;
import com.calrito.gtcomdispatch.quartz.entity.QuartzJobVo;
import com.calrito.gtcomdispatch.quartz.entity.QuartzScheduler;
import com.calrito.gtcomdispatch.quartz.interfaces.ISchedulerJobSv;
import com.calrito.gtcomdispatch.rest.RestPushMessage;
import com.calrito.gtcomdispatch.utils.DateUtil;
import com.calrito.gtcomdispatch.utils.GlobalConstant;
import com.calrito.gtcomdispatch.utils.response.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.quartz.ObjectAlreadyExistsException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * Mappings below are relative to /job; results are wrapped in Response except for getJobDetail,
 * getHttpContent and getHttpResultContent, which return their values directly.
 */
@RestController
@RequestMapping(value = "/job")
public class JobManageAction {
	/**
	 * Logs the scheduler failures of postQuartzByJobAndTrigger that are not a duplicate job.
	 */
	private Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Service behind the endpoints: scheduler changes and history queries alike go through it.
	 */
	@Autowired
    ISchedulerJobSv schedulerJobSvImpl;

	@Autowired
    MsgUtil msgUtil;

    @Autowired
    RestPushMessage pushMessage;

    @Autowired
    ResourceProcess resourceProcess;
    
    @Autowired
    Environment env;
    
    /**
     * Success is returned only when the service call completes without throwing. On an exception,
     * job name and group must be present; then the checks for the trigger name run, and the first
     * failing check supplies the message. If all checks pass, the exception type decides the
     * message. ParseException can escape from the start and end time parsing in the resource
     * create/update and manual review branches.
     */
    @RequestMapping(value = "/change/quartz/postQuartzByJobAndTrigger", method = RequestMethod.POST)
    public Response<?> postQuartzByJobAndTrigger(@RequestBody QuartzJobVo quartzJobVo) throws  ParseException{
    	try {
    		// SchedulerTask is the job class passed for every job created here, whatever the
    		// trigger name.
    		schedulerJobSvImpl.postQuartzByJobAndTrigger(SchedulerTask.class, quartzJobVo);
    	} catch (Exception e) {
    		// Name and group must both be non-null and non-empty; otherwise the final else returns
    		// its message and no trigger check runs.
    		if (null!=quartzJobVo.getJobName()&&!"".equals(quartzJobVo.getJobName())&&null!=quartzJobVo.getJobGroup()&&!"".equals(quartzJobVo.getJobGroup())) {
    			//资源心跳监测
    			if (StringUtils.equals(quartzJobVo.getTriggerName(), GlobalConstant.getHeart)) {
    				// The heartbeat trigger takes its value in seconds: it must be present, all
    				// digits and below 60, so "0" to "59" pass and "60" fails.
    				if (quartzJobVo.getMinute()==null||"".equals(quartzJobVo.getMinute())) {
    					return new Response<>().failure("请输入调度执行秒数");
    				}
    				// The value reaching isNumeric is non-empty here, which matters because an
    				// empty string would pass it.
    				if (!isNumeric(quartzJobVo.getMinute())) {
    					return new Response<>().failure("调度执行秒数"+quartzJobVo.getMinute()+"必须是正整数");
					}else{
	    				Integer minute = 60;
	    				// Example: "45" parses to 45 and passes; "60" gives 60 >= 60 and is
	    				// rejected.
	    				if (Integer.parseInt(quartzJobVo.getMinute())>=minute) {
	    					return new Response<>().failure("调度执行秒数不能大于等于60");
	    				}
					}
				}
    			//资源同步
    			else if (StringUtils.equals(quartzJobVo.getTriggerName(), GlobalConstant.searchResourceImport)) {
    				// Resource sync uses the same presence, digit and below-60 rule, with messages
    				// worded in minutes.
    				if (quartzJobVo.getMinute()==null||"".equals(quartzJobVo.getMinute())) {
    					return new Response<>().failure("请输入调度执行分钟数");
    				}
    				if (!isNumeric(quartzJobVo.getMinute())) {
    					return new Response<>().failure("调度执行分钟数"+quartzJobVo.getMinute()+"必须是正整数");
					}else{
	    				Integer minute = 60;
	    				if (Integer.parseInt(quartzJobVo.getMinute())>=minute) {
	    					return new Response<>().failure("调度执行分钟数不能大于等于60");
	    				}
					}
				}
    			//资源查询
    			else if (StringUtils.equals(quartzJobVo.getTriggerName(), GlobalConstant.searchResource)) {
					// The search trigger checks no minute value; it needs a run time in the strict
					// pattern, not earlier than now, and a query condition.
					if (quartzJobVo.getSearchTime()==null||quartzJobVo.getSearchTime().isEmpty()) {
						return new Response<>().failure("任务执行时间不能为空");
					}
					// Strings the strict pattern rejects are turned away here, so the DateUtil
					// conversion below only receives strings that isValidDate accepted.
					if (!isValidDate(quartzJobVo.getSearchTime())) {
						return new Response<>().failure("任务执行时间请输入yyyy-MM-dd HH:mm:ss时间格式");
					}else{
						Date searchTime = DateUtil.getDateByStringYMDHMS2(quartzJobVo.getSearchTime());
						Date date = new Date();
						// Compared in milliseconds against the current time, so a time equal to
						// now passes.
						if (searchTime.getTime()<date.getTime()) {
							return new Response<>().failure("任务执行时间不可小于当前时间");
						}
					}
					// Both null and "" are rejected; a value of only spaces is not.
					if ("".equals(quartzJobVo.getQueryCondition())||null==quartzJobVo.getQueryCondition()) {
						return new Response<>().failure("查询域名不能为空");
					}
    			}
    			//任务创建,任务修改
    			else if (StringUtils.equals(quartzJobVo.getTriggerName(), GlobalConstant.taskCreate)
    					||StringUtils.equals(quartzJobVo.getTriggerName(), GlobalConstant.taskUpdate)) {
    				// Task create and task update share the same minute rule as the other
    				// scheduled triggers.
    				if (quartzJobVo.getMinute()==null||"".equals(quartzJobVo.getMinute())) {
    					return new Response<>().failure("请输入调度执行分钟数");
    				}
    				if (!isNumeric(quartzJobVo.getMinute())) {
    					return new Response<>().failure("调度执行分钟数"+quartzJobVo.getMinute()+"必须是正整数");
					}else{
	    				Integer minute = 60;
	    				if (Integer.parseInt(quartzJobVo.getMinute())>=minute) {
	    					return new Response<>().failure("调度执行分钟数不能大于等于60");
	    				}
					}
    			}
    			//资源创建,资源修改
    			else if (StringUtils.equals(quartzJobVo.getTriggerName(), GlobalConstant.searchResourceCreate)
    					||StringUtils.equals(quartzJobVo.getTriggerName(), GlobalConstant.searchResourceUpdate)) {
    				if (quartzJobVo.getMinute()==null||"".equals(quartzJobVo.getMinute())) {
    					return new Response<>().failure("请输入调度执行分钟数");
    				}
    				if (!isNumeric(quartzJobVo.getMinute())) {
    					return new Response<>().failure("调度执行分钟数"+quartzJobVo.getMinute()+"必须是正整数");
					}else{
	    				Integer minute = 60;
	    				if (Integer.parseInt(quartzJobVo.getMinute())>=minute) {
	    					return new Response<>().failure("调度执行分钟数不能大于等于60");
	    				}
	    				// A new SimpleDateFormat per request; it keeps the default lenient
	    				// parsing, unlike the one in isValidDate, and text that does not parse
	    				// throws ParseException out of the method.
	    				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	
	    				// When a create start time is given, only the create range is checked and
	    				// the update fields are ignored; only without it are update start and end
	    				// both required.
	    				if (!"".equals(quartzJobVo.getCreateStartTime())&&null!=quartzJobVo.getCreateStartTime()) {
	    					if ("".equals(quartzJobVo.getCreateEndTime())||null==quartzJobVo.getCreateEndTime()) {
	    						return new Response<>().failure("查询结束时间不能为空");
	    					}else{
	    						Date createStartDate = sdf.parse(quartzJobVo.getCreateStartTime());
	    						Date createEndDate = sdf.parse(quartzJobVo.getCreateEndTime());
	    						// Equal start and end pass; only a start later than the end is
	    						// rejected.
	    						if (createStartDate.getTime()>createEndDate.getTime()) {
	        						return new Response<>().failure("查询开始时间不能大于结束时间");
	        					}
	    					}
						}else{
							if ("".equals(quartzJobVo.getUpdateStartTime())||null==quartzJobVo.getUpdateStartTime()) {
								return new Response<>().failure("查询开始时间不能为空");
							}else if ("".equals(quartzJobVo.getUpdateEndTime())||null==quartzJobVo.getUpdateEndTime()) {
								return new Response<>().failure("查询结束时间不能为空");
							}else{
								Date updateStartDate = sdf.parse(quartzJobVo.getUpdateStartTime());
								Date updateEndDate = sdf.parse(quartzJobVo.getUpdateEndTime());
								if (updateStartDate.getTime()>updateEndDate.getTime()) {
	        						return new Response<>().failure("查询开始时间不能大于结束时间");
	        					}
							}
						}
					}
    			}
    			//一次性任务发布
    			else if (StringUtils.equals(quartzJobVo.getTriggerName(), GlobalConstant.taskDisposable)) {
    				// A one-off task needs only the minute rule.
    				if (quartzJobVo.getMinute()==null||"".equals(quartzJobVo.getMinute())) {
    					return new Response<>().failure("请输入调度执行分钟数");
    				}
    				if (!isNumeric(quartzJobVo.getMinute())) {
    					return new Response<>().failure("调度执行分钟数"+quartzJobVo.getMinute()+"必须是正整数");
					}else{
	    				Integer minute = 60;
	    				if (Integer.parseInt(quartzJobVo.getMinute())>=minute) {
	    					return new Response<>().failure("调度执行分钟数不能大于等于60");
	    				}
					}
    			}
    			//人工审核
				else if (StringUtils.equals(quartzJobVo.getTriggerName(), GlobalConstant.renGongShenHe)) {
    				if (quartzJobVo.getMinute()==null||"".equals(quartzJobVo.getMinute())) {
    					return new Response<>().failure("请输入调度执行分钟数");
    				}
    				if (!isNumeric(quartzJobVo.getMinute())) {
    					return new Response<>().failure("调度执行分钟数"+quartzJobVo.getMinute()+"必须是正整数");
					}else{
	    				Integer minute = 60;
	    				if (Integer.parseInt(quartzJobVo.getMinute())>=minute) {
	    					return new Response<>().failure("调度执行分钟数不能大于等于60");
	    				}
	    				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	
	    				// Manual review requires both publish times after the minute rule, with
	    				// the start not later than the end.
	    				if ("".equals(quartzJobVo.getPublishTimeStart())||null==quartzJobVo.getPublishTimeStart()) {
	    					return new Response<>().failure("审核开始时间不能为空");
						}else if ("".equals(quartzJobVo.getPublishTimeEnd())||null==quartzJobVo.getPublishTimeEnd()) {
							return new Response<>().failure("审核结束时间不能为空");
							}else{
								Date createStartDate = sdf.parse(quartzJobVo.getPublishTimeStart());
								Date createEndDate = sdf.parse(quartzJobVo.getPublishTimeEnd());
								if (createStartDate.getTime()>createEndDate.getTime()) {
	        						return new Response<>().failure("审核开始时间不能大于结束时间");
	        					}
							}
					}
				}
				else if (StringUtils.equals(quartzJobVo.getTriggerName(), GlobalConstant.taskCallbackUpdate)) {
					// Callback update needs only the minute rule.
					if (quartzJobVo.getMinute()==null||"".equals(quartzJobVo.getMinute())) {
    					return new Response<>().failure("请输入调度执行分钟数");
    				}
    				if (!isNumeric(quartzJobVo.getMinute())) {
    					return new Response<>().failure("调度执行分钟数"+quartzJobVo.getMinute()+"必须是正整数");
					}else{
	    				Integer minute = 60;
	    				if (Integer.parseInt(quartzJobVo.getMinute())>=minute) {
	    					return new Response<>().failure("调度执行分钟数不能大于等于60");
	    				}
					}
				}else{
    				// Any other trigger name, including null, falls back to the minute rule alone.
    				if (quartzJobVo.getMinute()==null||"".equals(quartzJobVo.getMinute())) {
    					return new Response<>().failure("请输入调度执行分钟数");
    				}
    				if (!isNumeric(quartzJobVo.getMinute())) {
    					return new Response<>().failure("调度执行分钟数"+quartzJobVo.getMinute()+"必须是正整数");
					}else{
	    				Integer minute = 60;
	    				if (Integer.parseInt(quartzJobVo.getMinute())>=minute) {
	    					return new Response<>().failure("调度执行分钟数不能大于等于60");
	    				}
					}
    			}
    			// This is reached only when every check for the trigger passes. Only an existing job
    			// or trigger is reported as a duplicate job name and group; any other cause is logged
    			// and reported as it is.
    			if (!(e instanceof ObjectAlreadyExistsException)) {
    				logger.error("新增任务失败", e);
    				return new Response<>().failure("新增任务失败," + e.getMessage());
    			}
    			// The reply names the submitted job name and group so the caller sees which pair
    			// clashed.
    			return new Response<>().failure("已存在任务名称"+quartzJobVo.getJobName()+",任务分组"+quartzJobVo.getJobGroup());
			}else {
				// Without both name and group, this message is returned whatever the exception
				// was.
				return new Response<>().failure("任务名称和任务分组不能为空");
			}
    	}
        // Reached only when the service returned normally, in which case none of the checks above
        // ran.
        return new Response<>().success("成功");
    }

    /**
     * Strict parse with the pattern the error messages ask for: with setLenient(false),
     * out-of-range fields such as month 13 or minute 61 fail instead of rolling over.
     * SimpleDateFormat.parse reads from the start of the string and may leave trailing text
     * unused. Null is not handled here; the caller rejects null and empty first.
     */
    private boolean isValidDate(String dateStr) {
	    boolean convertSuccess=true;
	    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    try {
	        format.setLenient(false);
	        format.parse(dateStr);
	    } catch (ParseException e) {
	        convertSuccess=false;
	    }
	    return convertSuccess;
    }

    /**
     * True when every character passes Character.isDigit, so "12" passes while "-1", "1.5" and "
     * 3" fail; an empty string has no characters and returns true. Character.isDigit also accepts
     * digits from other scripts, not only ASCII 0 to 9. Each character is printed to standard
     * output as it is checked, and null input fails on text.length(), so callers test for null
     * first.
     */
    private  boolean isNumeric(String  text){
    	for(int i=0;i<text.length();i++){
        	System.out.println(text.charAt(i));
        	if(!Character.isDigit(text.charAt(i)))
        		return false;
        }
        return true;
    }

    @RequestMapping(value = "/change/quartz/deleteQuartzByJobAndTrigger", method = RequestMethod.DELETE)
    public Response<?> deleteQuartzByJobAndTrigger(@RequestBody QuartzJobVo quartzJobVo) {
        // Delete, pause and resume reply with success whenever the service call returns without
        // throwing.
        schedulerJobSvImpl.deleteQuartzByJobAndTrigger(quartzJobVo);
        return new Response<>().success("成功");
    }

    @RequestMapping(value = "/change/quartz/pauseQuartzByJobAndTrigger", method = RequestMethod.PATCH)
    public Response<?> pauseQuartzByJobAndTrigger(@RequestBody QuartzJobVo quartzJobVo) {
        schedulerJobSvImpl.pauseQuartzByJobAndTrigger(quartzJobVo);
        return new Response<>().success("成功");
    }

    @RequestMapping(value = "/change/quartz/resumeQuartzByJobAndTrigger", method = RequestMethod.PATCH)
    public Response<?> resumeQuartzByJobAndTrigger(@RequestBody QuartzJobVo quartzJobVo) {
    	schedulerJobSvImpl.resumeQuartzByJobAndTrigger(quartzJobVo);
        return new Response<>().success("成功");
    }

    @RequestMapping(value = "/change/quartz/getqueryjob", method = RequestMethod.GET)
    public Response<?> getQueryJob() {
        // Lists every job the service reports, wrapped in a success response.
        List<QuartzJobVo> jobAndTriggers = schedulerJobSvImpl.getAllJobs();
        return new Response<>().success(jobAndTriggers);
    }

    /**
     * 修改一个任务
     */
    @RequestMapping(value = "/change/quartz/updateQuartzByJobAndTrigger", method = RequestMethod.POST)
    public Response<?> updateQuartzByJobAndTrigger(@RequestBody QuartzJobVo quartzJobVo) {
    	// The reply echoes the request body as received, not a value read back from the scheduler.
    	schedulerJobSvImpl.updateCronExpression(quartzJobVo);
        return new Response<>().success(quartzJobVo);
    }
    
    @RequestMapping(value = "/getUploadHistory", method = RequestMethod.GET)
    public Response<?> getUploadHistory() {
        List<UploadHistory> uploadHistories = schedulerJobSvImpl.selectUploadHistory();
        return new Response<>().success(uploadHistories);
    }

    @RequestMapping(value = "/getTaskHistory", method = RequestMethod.GET)
    public Response<?> getTaskHistory(HttpServletRequest request) {
    	// Absent parameters reach the service as null.
    	String jobName = request.getParameter("jobName");
    	String jobGroup = request.getParameter("jobGroup");
        List<TaskHistory> taskHistories = schedulerJobSvImpl.selectTaskHistory(jobName, jobGroup);
        return new Response<>().success(taskHistories);
    }

    @RequestMapping(value = "/getResourceHistory", method = RequestMethod.GET)
    public Response<?> getResourceHistory(HttpServletRequest request) {
    	String jobName = request.getParameter("jobName");
    	String jobGroup = request.getParameter("jobGroup");
        List<DatasourceHistory> resourceHistories = schedulerJobSvImpl.selectResourceHistory(jobName, jobGroup);
        return new Response<>().success(resourceHistories);
    }

    @RequestMapping(value = "/showDetail", method = RequestMethod.GET)
    public Response<?> showDetail(HttpServletRequest request) {
    	String jobName = request.getParameter("jobName");
    	String jobGroup = request.getParameter("jobGroup");
    	String taskId = request.getParameter("taskId");
    	List<Datasource> datasource = null;
    	// A non-empty jobName selects lookup by job name and group; otherwise taskId locates a
    	// task whose resource id drives the lookup. An unknown task leaves the list null, and it
    	// is still returned as success.
    	if (StringUtils.isNotEmpty(jobName)) {
    		datasource = schedulerJobSvImpl.showDetail(jobName, jobGroup);
    	}else{
    		Task task = schedulerJobSvImpl.findTask(taskId);
    		if (task!=null) {
    			datasource = schedulerJobSvImpl.showDetailByResourceId(task.getDISP_RESOURCE_ID());
			}
    	}
        
        return new Response<>().success(datasource);
    }

    @RequestMapping(value = "/getJobDetail", method = RequestMethod.GET)
    public QuartzJobVo getJobDetail(HttpServletRequest request) {
    	String jobName = request.getParameter("jobName");
    	String jobGroup = request.getParameter("jobGroup");
        // The service takes the group first and the name second, the reverse of the parameter
        // reads above.
        return schedulerJobSvImpl.getJobDetail(jobGroup, jobName);
    }
    
	@RequestMapping(value = "/getAllScheduler", method = RequestMethod.GET)
    public Response<?> getAllScheduler() {
        List<QuartzScheduler> schedulers = schedulerJobSvImpl.getAllScheduler();
        return new Response<>().success(schedulers);
    }
    
    @RequestMapping(value="/getHttpContent",method=RequestMethod.GET)
    public String getHttpContent(HttpServletRequest request){
        // The service result is returned as the raw response body, without a Response wrapper.
        String historyId=request.getParameter("historyId");
        return schedulerJobSvImpl.getHttpContent(historyId);
    }
    
    @RequestMapping(value="/getHttpResultContent",method=RequestMethod.GET)
    public String getHttpResultContent(HttpServletRequest request){
        String historyId=request.getParameter("historyId");
        // Three outcomes: null when no record exists, an empty string when the record has no HTTP
        // result bytes, and otherwise the HTTP result text followed directly by the result text.
        String dataStr = "";
        UploadBlobHistory uploadBlobHistory = schedulerJobSvImpl.getHttpResultContent(historyId);
        if (uploadBlobHistory!=null) {
        	if(null!=uploadBlobHistory.getHttpResultContentBytes()){
    			// Both byte arrays are decoded with the platform default charset.
    			dataStr = new String(uploadBlobHistory.getHttpResultContentBytes());
    			dataStr+= new String(uploadBlobHistory.getResultContentBytes());
			}
		}else{
			dataStr = null;
		}
        return dataStr;
    }
    
    @RequestMapping(value="/deleteFile",method=RequestMethod.DELETE)
    public Response<?> deleteFile(HttpServletRequest request){
        String ids=request.getParameter("ids");
        // ids must be present as a comma-separated list; "3,7" yields two ids, each handled in
        // order.
        String[] idArray = ids.split(",");
        for (String id : idArray) {
        	UploadHistory history = schedulerJobSvImpl.findUploadHistoryById(id);
        	// Processing stops at the first id with no record and returns failure; ids before it
        	// are already deleted and ids after it are left untouched.
        	if(history==null){
        		return new Response<>().failure();
        	}else{
        		schedulerJobSvImpl.deleteUploadHistory(id);
        	}
		}
        return new Response<>().success();
    }
}
