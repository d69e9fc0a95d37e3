/*
 * Quartz job that reads its settings from the job data map and runs one batch action, picked by
 * matching the "triggerName" entry against constants in GlobalConstant. The actions are resource
 * search, resource import, building crawl tasks for a set of resources, a heartbeat call,
 * per-category task checks, resetting task identification flags, and a manual review pass. Spring
 * field injection supplies schedulerJobSvImpl for database lookups and updates, resourceProcess
 * for the work itself, and env for one search property. The three task-building branches share
 * addTasks, and a trigger name that matches no constant only produces the start log line.
 */
package com.calrito.gtcomdispatch.quartz;

import com.calrito.gtcomdispatch.bo.ResourceProcess;
import com.calrito.gtcomdispatch.entity.Datasource;
import com.calrito.gtcomdispatch.entity.DatasourceHistory;
import com.calrito.gtcomdispatch.entity.Task;
import com.calrito.gtcomdispatch.quartz.interfaces.ISchedulerJobSv;
import com.calrito.gtcomdispatch.utils.DateUtil;
import com.calrito.gtcomdispatch.utils.GlobalConstant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobKey;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;

public class SchedulerTask implements Job{

	private Logger logger = LoggerFactory.getLogger(this.getClass());

	
	@Autowired
	ISchedulerJobSv schedulerJobSvImpl;
	
	@Autowired
	ResourceProcess resourceProcess;
	
	@Autowired
	Environment env;
	
	/**
	 * A new SimpleDateFormat is built on each call because SimpleDateFormat is not thread-safe,
	 * and Quartz can run several instances of this job at the same time.
	 */
	private SimpleDateFormat dateFormat() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
	
	@Override
	public void execute(JobExecutionContext context) throws JobExecutionException {
		
		// JobDataMap.getString returns null for a missing key, so any setting not stored for this
		// trigger arrives as null in the branch that uses it.
		JobDataMap data = context.getJobDetail().getJobDataMap();
		String className = data.getString("className");
		String triggerName = data.getString("triggerName");
		
		String createStartTime = data.getString("createStartTime");
		String createEndTime = data.getString("createEndTime");
		String urlType = data.getString("urlType");
		String status = data.getString("status");
		String oper = data.getString("oper");
		String deadline = data.getString("deadline");
		String type = data.getString("type");
		String interval= data.getString("interval");//间隔时间
		String priority= data.getString("priority");//优先级
		String maxThread = data.getString("maxThread");//并发
		String minDelay= data.getString("minDelay");//请求频率
		String textFeature= data.getString("textFeature");//文本提取规则
		String urlFeature= data.getString("urlFeature");//网页特征
		String fileType= data.getString("fileType");//终端文件类型
		String breadthFirst= data.getString("breadthFirst");//优先广度遍历
		String reCrawl= data.getString("reCrawl");//重新采集
		String automatic= data.getString("automatic");//自动转内容页
		String maxCrawlCount= data.getString("maxCrawlCount");
		String maxCrawlDepth= data.getString("maxCrawlDepth");
		String rankMax = data.getString("rankMax");
		String rankMin = data.getString("rankMin");
		// The search condition is stored under the key "chaXunTiaoJian", not under its variable
		// name.
		String queryCondition = data.getString("chaXunTiaoJian");
		String isLike = data.getString("isLike");
		String updateStartTime = data.getString("updateStartTime");
		String provider = data.getString("provider");
		String updateEndTime = data.getString("updateEndTime");
		String operationStatus = data.getString("operationStatus");
		String categoryId = data.getString("categoryId");
		String publishTimeStart = data.getString("publishTimeStart");
		String publishTimeEnd= data.getString("publishTimeEnd");
		
		JobKey jobKey = context.getJobDetail().getKey();
		logger.info("定时任务:"+jobKey.getName()+","+className+",执行时间: "+dateFormat().format(new Date()));

		// Read from the Spring Environment on every run; it is null when the property is unset and
		// is passed through unchanged only to the search branch.
		String pageNumber = env.getProperty("http.remote.url.resource.search.pageNumber");
		
		//资源检索
		if(StringUtils.equals(triggerName, GlobalConstant.searchResource)||StringUtils.equals(triggerName, GlobalConstant.searchResourceCreate)||StringUtils.equals(triggerName, GlobalConstant.searchResourceUpdate)) {
			
			//查询历史表中是否有正在执行的任务，如果有，则暂停此次任务。没有则继续执行
	    	DatasourceHistory dataSourceHistory = new DatasourceHistory();
	    	// The lookup uses the job name and run state "1", so a search still marked as running
	    	// under this job name blocks the new run.
	    	dataSourceHistory.setRunState("1");
	    	dataSourceHistory.setJobName(jobKey.getName());
	    	 
	        List<DatasourceHistory> dataShList = schedulerJobSvImpl.selectResourceHistoryByState(dataSourceHistory);
	        //执行中
	        if(dataShList !=null && !dataShList.isEmpty()) {
	        	dataSourceHistory = dataShList.get(0);
	        	// Only the first returned row is checked again; a null run state on that row would
	        	// throw here.
	        	if(dataSourceHistory.getRunState().equals("1")) {
	        		logger.info("定时任务:"+jobKey.getName()+","+className+"有任务正在执行。 ");
	        		return;
	        	}
	        }
			//获取资源数据列表
			try {
				// A ParseException is printed and swallowed, so Quartz sees a normal completion
				// rather than a job failure.
				resourceProcess.searchResource(createStartTime,createEndTime,status, urlType, jobKey.getName(), jobKey.getGroup(), rankMin, rankMax, pageNumber, queryCondition, updateStartTime,updateEndTime,provider,isLike,categoryId);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
		//资源导入
		} else if(StringUtils.equals(triggerName, GlobalConstant.searchResourceImport)) {
			resourceProcess.searchResourceImport(jobKey.getName(), jobKey.getGroup());

		//生成采集任务	具体实现是接口	
		} else if(StringUtils.equals(triggerName, GlobalConstant.taskUpdate) || StringUtils.equals(triggerName, GlobalConstant.taskCreate)) {
			//新定时任务，需要对该对应采集任务下的所有资源进行采集任务更新
			List<Datasource> resourceList= schedulerJobSvImpl.selectResourceByJob(jobKey.getName(), jobKey.getGroup());
			//资源列表循环,调用接口
			addTasks(resourceList, oper, deadline, type, interval, priority, minDelay, fileType, maxCrawlCount, maxCrawlDepth, jobKey.getName(), jobKey.getGroup(),maxThread,breadthFirst,reCrawl,automatic,textFeature,urlFeature);
		
		//立即生成采集任务	具体实现是接口	
		} else if(StringUtils.equals(triggerName, GlobalConstant.taskDisposable)) {
			//对该采集任务下符合等级的资源进行采集任务更新
			List<Datasource> resourceList= schedulerJobSvImpl.selectResourceByJobAndRank(jobKey.getName(), jobKey.getGroup());
			//资源列表循环,调用接口
			addTasks(resourceList, oper, deadline, type, interval, priority, minDelay, fileType, maxCrawlCount, maxCrawlDepth, jobKey.getName(), jobKey.getGroup(),maxThread,breadthFirst,reCrawl,automatic,textFeature,urlFeature);
		
		//为所有资源生成采集任务
		} else if(StringUtils.equals(triggerName, GlobalConstant.taskCategoryId)) {
			// Unlike the two branches above, this resource list is not selected by this job's name
			// or group, although the job key is still recorded on each task.
			List<Datasource> resourceList= schedulerJobSvImpl.selectListTask();
			addTasks(resourceList, oper, deadline, type, interval, priority, minDelay, fileType, maxCrawlCount, maxCrawlDepth, jobKey.getName(), jobKey.getGroup(),maxThread,breadthFirst,reCrawl,automatic,textFeature,urlFeature);
			
		//心跳检测	
		} else if(StringUtils.equals(triggerName, GlobalConstant.getHeart)) {
			resourceProcess.getHeart(operationStatus);
			
		//按分类检测任务
		} else if(StringUtils.equals(triggerName, GlobalConstant.taskcs)) {
			// Each task's id, search time, last update time and URL are handed to taskcs one task
			// at a time.
			List<Task> taskList = schedulerJobSvImpl.findtaskcs(categoryId);
			for (Task task : taskList) {
				resourceProcess.taskcs(task.getDISP_TASK_ID(), task.getSearch_Time(),task.getLAST_UPDATE_TIME(),task.getURL());
			}
			
		//采集时间修改	
		} else if(StringUtils.equals(triggerName,GlobalConstant.taskCallbackUpdate)) {
			// 采集间隔为1的状态修改
			int intervalTime =1;
			// The interval is fixed at 1 for every run.
			List<Task> taskBySearchTime = schedulerJobSvImpl.taskBySearchTime(intervalTime);
			logger.info("采集间隔数据="+taskBySearchTime);
			try {
				if (null != taskBySearchTime && taskBySearchTime.size() > 0) {
					for (Task task : taskBySearchTime) {
						
						//任务状态
						int identification=0;
						logger.info("修改采集间隔状态,DISP_TASK_ID="+task.getDISP_TASK_ID()+"    目前数据的状态="+task.getIdentification());
						//状态不为空时读取状态并清除
						if (!"".equals(task.getIdentification())&&null!=task.getIdentification()) {
							identification = Integer.valueOf(task.getIdentification());
							// These setters change only the loaded Task object, and
							// updateTaskIdentification receives just the task id.
							task.setIdentification(null);
							task.setLAST_UPDATE_TIME(DateUtil.getCurrDateStringYMDHMS());
							schedulerJobSvImpl.updateTaskIdentification(task.getDISP_TASK_ID());
						}
						//状态为1时修改任务
						if (identification==1) {
							logger.info("修改 DISP_TASK_ID="+task.getDISP_TASK_ID()+"开始");
							schedulerJobSvImpl.updateTaskByIdentification(task.getDISP_TASK_ID());
						}
					}
				}
			} catch (Exception e) {
				// The end-of-run log below is still written after an exception.
				e.printStackTrace();
			}
			logger.info("采集间隔时间状态修改结束");
		//人工审核
		} else if(StringUtils.equals(triggerName,GlobalConstant.renGongShenHe)) {
			resourceProcess.getCheck(status,publishTimeStart,publishTimeEnd,jobKey.getName(), jobKey.getGroup());
		}
	}
	/**
	 * For each resource, its existing tasks are looked up by resource id and the resource is
	 * skipped when a task already exists. Otherwise addTask gets the job-level settings plus the
	 * resource's domain, id, rank, URL, category and daily update count. A null or empty task list
	 * means a task is created.
	 */
	private void addTasks(List<Datasource> resourceList,String oper,String deadline,
			String type,String interval,String priority, String minDelay,String fileType,
			String maxCrawlCount,String maxCrawlDepth,String jobName,String jobGroup ,String maxThread,
			String breadthFirst,String reCrawl,String automatic,String textFeature,String urlFeature) {
		// All three calling branches send disposable as "1", including the scheduled create and
		// update triggers.
		String disposable ="1";
		for (Datasource resource : resourceList) {
			//如果有存在任务，就不发
			List<Task> taskList = schedulerJobSvImpl.selectTaskByResourceId(resource.getDISP_RESOURCE_ID());
			if(taskList!=null && !taskList.isEmpty()) {
				logger.info("taskList条数是="+taskList.size());
				Task existingTask = taskList.get(0);
				// Only the first returned task is compared, and both ids are upper-cased, so
				// "ab12" and "AB12" count as the same resource.
				if(existingTask.getDISP_RESOURCE_ID().toUpperCase().equals(resource.getDISP_RESOURCE_ID().toUpperCase())) {
					logger.info("采集表中已存在"+existingTask.getDISP_RESOURCE_ID());
					continue;
				}
			}	
			resourceProcess.addTask(oper,deadline,type,interval,priority,minDelay,fileType,resource.getDOMAIN(),maxCrawlCount,maxCrawlDepth,resource.getDISP_RESOURCE_ID(),jobName,jobGroup,resource.getRANK(),disposable,resource.getURL(),maxThread,breadthFirst,reCrawl,automatic,textFeature,urlFeature,resource.getCategoryId(),resource.getDayUpdateCount());
		}
	}
}
