/*
 * Serves JSON endpoints for a collection service: reporting on tasks, fetching new tasks, checking
 * known tasks for updates or deletion, plus notify and heartbeat calls that are only logged. The
 * first three take the message from the "data" parameter or else the request body, parse it into a
 * Msg and answer with that Msg reshaped, or with an UNKNOWN_CODE result on any exception. Task
 * fetching and task checking share Redis: each task they return is stored under its id for five
 * minutes. While the "http.remote.state" property is "1", both skip tasks whose ids are present.
 * Successful fetches and checks also save the request and reply text as a TaskBlob.
 */
package com.calrito.gtcomdispatch.bo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.util.IOUtils;
import com.calrito.gtcomdispatch.bus.entity.HeartBeat;
import com.calrito.gtcomdispatch.bus.entity.ResTasks;
import com.calrito.gtcomdispatch.bus.entity.ResTaskses;
import com.calrito.gtcomdispatch.bus.entity.UpdateTask;
import com.calrito.gtcomdispatch.entity.Datasource;
import com.calrito.gtcomdispatch.entity.Task;
import com.calrito.gtcomdispatch.entity.TaskBlob;
import com.calrito.gtcomdispatch.msg.entity.Body;
import com.calrito.gtcomdispatch.msg.entity.IRequest;
import com.calrito.gtcomdispatch.msg.entity.Msg;
import com.calrito.gtcomdispatch.msg.entity.Result;
import com.calrito.gtcomdispatch.quartz.interfaces.ISchedulerJobSv;
import com.calrito.gtcomdispatch.utils.DateUtil;
import com.calrito.gtcomdispatch.utils.GlobalConstant;
import com.calrito.gtcomdispatch.utils.IdWorker;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/")
public class Message {
	private Logger logger =LoggerFactory.getLogger(getClass());

	/**
	 * Handles task reports for taskCallBack.
	 */
	@Autowired
	BusProcess busProcess;
	
	/**
	 * Task store used to read tasks, update their status and search time, look up datasource URLs
	 * and save TaskBlob records.
	 */
	@Autowired
	ISchedulerJobSv schedulerJobSvImpl;

	/**
	 * Keys are task ids and values the task's toString text, each set to expire five minutes after
	 * being written.
	 */
	@Autowired
	StringRedisTemplate redisTemplate;

	/**
	 * Read on each lookup; only an "http.remote.state" of exactly "1" makes ncTasks and updateTask
	 * consult Redis, though both write to Redis regardless.
	 */
	@Autowired
    Environment env;
	
	/**
	 * 采集任务汇报
	 *http.post("taskcs")
	 */
	@RequestMapping(value = "taskcs", method = RequestMethod.POST)
	public JSONObject taskCallBack(HttpServletRequest httpRequest) {
		logger.info("采集汇报服务");
		String str = "";
		try {
			String bodymsg="";			 
			// The body is read in full first and kept only if it is not blank; it serves as a
			// fallback for the "data" parameter.
			BufferedReader reader=new BufferedReader(new InputStreamReader(httpRequest.getInputStream()));
			String reqbody = IOUtils.readAll(reader);	
			if(StringUtils.isNotBlank(reqbody)) {
				 logger.info("business receive something with body :"+reqbody); 
				 bodymsg=reqbody;
			}
			// A non-empty "data" parameter wins over the body.
			String smsg = httpRequest.getParameter("data");
			logger.info("msg="+smsg);
			if(StringUtils.isEmpty(smsg)) {
				smsg=bodymsg;
			}
			// With neither source present the exception goes to the catch below and the caller
			// gets the error reply.
			if(StringUtils.isEmpty(smsg)) {
				throw new Exception("request data is null");
			}
			// 通过fastJson解析json数据
			JSONObject jmsg = JSONObject.parseObject(smsg, Feature.DisableSpecialKeyDetect);
			Msg msg = JSONObject.toJavaObject(jmsg, Msg.class);
			IRequest request = msg.getBody().getRequest();

			// The result is set on the request's own body, so the reply echoes the incoming
			// message with a result added.
			Result result = busProcess.processTaskCallBackRequest(request);
			Body body= msg.getBody();
			body.setResult(result);
			str = JSONObject.toJSONString(msg);
		} catch (Exception e) {
			e.printStackTrace();
			// The error reply here is a bare Body with no Msg wrapper, code UNKNOWN_CODE and an
			// empty description.
			Body body = new Body();
			Result result = new Result();
			result.setCode(GlobalConstant.UNKNOWN_CODE);
			result.setDesc("");
			body.setResult(result);
			str = JSONObject.toJSONString(body);
		}
		logger.info(" return str=" + str);
		// The JSON text is parsed back into a JSONObject so Spring returns it as an object.
		return JSONObject.parseObject(str);
	}
	
	/**
	 * 空字符串转为null
	 */
	private String strNull2Empty(String str) {
		// Turns both null and "" into null and passes any other string through, so blank task
		// fields are sent as null.
		if(StringUtils.isEmpty(str)) {
			return null;
		}
	    return str;
	}
	
	
	/**
	 * 采集服务获取采集任务
	 * @param httpRequest
	 * @return
	 */
	@RequestMapping(value = "nctasks", method = RequestMethod.POST)
	public synchronized JSONObject ncTasks(HttpServletRequest httpRequest) {
		// Hands out up to maxCount tasks and records each one in Redis, so that a later fetch
		// within five minutes does not get it again. One fetch at a time, so that two collectors
		// calling together are not both handed the same tasks.
		String str = "";
		try {
			String bodymsg="";		
			BufferedReader reader=new BufferedReader(new InputStreamReader(httpRequest.getInputStream()));
			String reqbody = IOUtils.readAll(reader);	
			if(StringUtils.isNotBlank(reqbody)) {
				 logger.info("business receive something with body :"+reqbody); 
				 bodymsg=reqbody;
			}
			String smsg = httpRequest.getParameter("data");
			logger.info("msg="+smsg);
			if(StringUtils.isEmpty(smsg)) {
				smsg=bodymsg;
			}
			if(StringUtils.isEmpty(smsg)) {
				throw new Exception("采集请求为空");
			}
			// 拿到查询条件里的maxCount:
			JSONObject jmsg = JSONObject.parseObject(smsg, Feature.DisableSpecialKeyDetect);
			Msg msg = JSONObject.toJavaObject(jmsg, Msg.class);

			IRequest request = msg.getBody().getRequest();

			// The request is turned back into text and parsed as JSON only to read maxCount, which
			// stays a string.
			String sreq = request.toString();
			JSONObject jrequest = JSONObject.parseObject(sreq, Feature.DisableSpecialKeyDetect);
			String maxCount = jrequest.getString("maxCount");
			logger.info("maxCount="+maxCount);
			//采集拿取采集可做的任务数量
			List<Task> taskList=new ArrayList<>();
			int count = 0;

			Set<String> keys = null;
			// Any value other than "1", including a missing property, leaves keys null and sends
			// the fetch straight to the database.
			String state = env.getProperty("http.remote.state");
			if(StringUtils.equals(state,"1")) {
				//1.先从redis数据库里查询有多少任务已经被拿取
				keys = redisTemplate.keys("*");// 从数据库里获取key
			}

		    //2..redis数据库里有数据
			if(keys!=null && keys.size()>0) {
				//3.先取出所有的查询到的任务
				List<Task> findListTaskRedis = schedulerJobSvImpl.findListTaskRedis();
				//4.其次从findListTaskRedis里面的task与keys里面的key进行比对
				//如果没有,则仍然返回任务information
				//如果有,则去除该任务
				for (Task task : findListTaskRedis) {
					// Checked before each add, so at most maxCount tasks are collected; for
					// example with maxCount "2" and candidates A, B, C where B is in Redis, A and
					// C are returned. A non-numeric maxCount throws here once a candidate exists
					// and yields the error reply.
					if(Integer.parseInt(maxCount)==count){
                        break;
                    }
					if(!keys.contains(task.getDISP_TASK_ID())) {
						taskList.add(task);
						count++;
					}
				}
			}else {//redis数据库里没数据
				//4.1 从数据库里直接获取任务
				taskList=schedulerJobSvImpl.findListTask(maxCount);
			}
			
			
			
			ResTasks resTasks = new ResTasks();
			Body body= msg.getBody();
			String urlType="2";
			// Sized to the task list, so an empty list gives an empty tasks array in the reply.
			ResTaskses[] tasks = new ResTaskses[taskList.size()];
			if(taskList != null && taskList.size()>0) {
				for(int i=0;i<taskList.size();i++){
					// Tasks without an id are still returned but not recorded in Redis.
					if (!"".equals(taskList.get(i).getDISP_TASK_ID()) && null != taskList.get(i).getDISP_TASK_ID()) {
						//1.如果该任务已经返任务之后就将该任务的ID存到redis数据库
						redisTemplate.opsForValue().set(taskList.get(i).getDISP_TASK_ID(),taskList.get(i).toString());
						//2.设置保存时间5分钟
						redisTemplate.expire(taskList.get(i).getDISP_TASK_ID(), 5, TimeUnit.MINUTES);
					}
					
					
					ArrayList<String> urlList = new ArrayList<>();
					ArrayList<String> urlFeatureList = new ArrayList<>();
					ArrayList<String> textFeatureList = new ArrayList<>();
					ArrayList<String> fileTypeList = new ArrayList<>();
					ResTaskses resTaskses = new ResTaskses();
					resTaskses.setAutomatic(strNull2Empty(taskList.get(i).getAUTOMATIC()));
					resTaskses.setBreadthFirst(strNull2Empty(taskList.get(i).getBREADTHFIRST()));
					resTaskses.setDeadline(strNull2Empty(taskList.get(i).getDEADLINE()));
					resTaskses.setDomain(strNull2Empty(taskList.get(i).getDOMAIN()));
					resTaskses.setInterval(strNull2Empty(taskList.get(i).getInterval()));
					resTaskses.setMaxCrawlCount(strNull2Empty(taskList.get(i).getMAXCRAWLCOUNT()));
					resTaskses.setMaxCrawlDepth(strNull2Empty(taskList.get(i).getMAXCRAWLDEPTH()));
					resTaskses.setMaxThread(strNull2Empty(taskList.get(i).getMAXTHREAD()));
					resTaskses.setMinDelay(strNull2Empty(taskList.get(i).getMINDELAY()));
					resTaskses.setPriority(strNull2Empty(taskList.get(i).getPRIORITY()));
					resTaskses.setReCrawl(strNull2Empty(taskList.get(i).getRECRAWL()));
					resTaskses.setTaskid(strNull2Empty(taskList.get(i).getDISP_TASK_ID()));
					resTaskses.setType(strNull2Empty(taskList.get(i).getTYPE()));
					resTaskses.setUpdateTime(strNull2Empty(taskList.get(i).getLAST_UPDATE_TIME()));
					resTaskses.setCategoryId(strNull2Empty(taskList.get(i).getCategoryId()));
					resTaskses.setDayUpdateCount(strNull2Empty(taskList.get(i).getDayUpdateCount()));
					// The same "4" is written to each task's identification before it is saved
					// below.
					resTaskses.setIdentification("4");
					
					//根据domain查询url
					List<Datasource> datasourceList = schedulerJobSvImpl.findUrlByUrlType(strNull2Empty(taskList.get(i).getDOMAIN()), urlType);
					urlList.add(strNull2Empty(taskList.get(i).getURL()));
					urlFeatureList.add(strNull2Empty(taskList.get(i).getURLFEATURE()));
					textFeatureList.add(strNull2Empty(taskList.get(i).getTEXTFEATURE()));
					fileTypeList.add(strNull2Empty(taskList.get(i).getFILETYPE()));
					String  resourceId= taskList.get(i).getDISP_RESOURCE_ID();

					for (Datasource datasource : datasourceList) {

						urlList.add(datasource.getURL());
						// Called once per datasource, always with the same resource id.
						schedulerJobSvImpl.updateResourceURLStatus(resourceId);
					}

					String[] urlListArray = urlList.toArray(new String[0]);
					String[] urlFeatureArray = urlFeatureList.toArray(new String[0]);
					String[] textFeatureArray = textFeatureList.toArray(new String[0]);
					String[] fileTypeArray = fileTypeList.toArray(new String[0]);
					resTaskses.setUrlList(urlListArray);
					resTaskses.setUrlFeature(urlFeatureArray);
					resTaskses.setTextFeature(textFeatureArray);
					resTaskses.setFileType(fileTypeArray);
					tasks[i]=resTaskses;
					// Set on every pass with the same array; slots not yet filled stay null until
					// the loop ends.
					resTasks.setTasks(tasks);
				}
			}else {
				resTasks.setTasks(tasks);
			}
			// The reply drops the head and the request and carries only the response inside the
			// body.
			msg.setHead(null);
			body.setRequest(null);
			body.setResponse(resTasks);

			// The reply text is built before the status updates and the blob save; if either
			// throws, the catch replaces it with the error reply, while Redis entries written
			// above remain.
			str = JSONObject.toJSONString(msg);

			// Each handed-out task is saved with identification "4" and the current time as its
			// search time.
			for(int j=0;j<taskList.size();j++){
				Task task = taskList.get(j);
				task.setIdentification("4");
				//放入任务下发时间
				task.setSearch_Time(DateUtil.getCurrDateStringYMDHMS());
				//更改任务状态
				schedulerJobSvImpl.updateTask(task);
			}
			logger.info("返回采集报文响应="+str);
			// 对采集查询到的任务数据Data保存到任务要素表里
			TaskBlob taskBlob = new TaskBlob();
			// The blob id comes from the IdWorker instance returned for (1, 1).
			long  taskBlobId = IdWorker.getSingleton(1, 1).nextId();
			taskBlob.setTaskBlobId(String.valueOf(taskBlobId));
			taskBlob.setHttpContent(smsg);
			taskBlob.setHttpResultContent(str);
			taskBlob.setCreateTime(DateUtil.getCurrDateStringYMDHMS());
			taskBlob.setLastUpdateTime(DateUtil.getCurrDateStringYMDHMS());
			schedulerJobSvImpl.addTaskBlob(taskBlob);
		} catch (Exception e) {
			logger.error(e.getMessage());
			// Unlike the other endpoints, this error reply is wrapped in a Msg with no head.
			Msg msg = new Msg();
			msg.setHead(null);
			Body body = new Body();
			Result result = new Result();
			result.setCode(GlobalConstant.UNKNOWN_CODE);
			result.setDesc("");
			body.setResult(result);
			msg.setBody(body);
			str = JSONObject.toJSONString(msg);
		}
		return JSONObject.parseObject(str);

	}
	
	/**
	 * 任务查询与更新服务
	 *http.post("updateTask")
	 * @param httpRequest
	 * @return
	 */
	@RequestMapping(value="updateTask",method = RequestMethod.POST)
	public JSONObject updateTask(HttpServletRequest httpRequest) {
		String str= "";
		try {
			String bodymsg="";			 
			BufferedReader reader=new BufferedReader(new InputStreamReader(httpRequest.getInputStream()));
			String reqbody = IOUtils.readAll(reader);	
			if(StringUtils.isNotBlank(reqbody)) {
				 logger.info("business receive something with body :"+reqbody); 
				 bodymsg=reqbody;
			}
			String smsg = httpRequest.getParameter("data");
			logger.info("msg="+smsg);
			if(StringUtils.isEmpty(smsg)) {
				smsg=bodymsg;
			}
			if(StringUtils.isEmpty(smsg)) {
				throw new Exception("采集请求为空");
			}
			JSONObject jsonObject = JSONObject.parseObject(smsg, Feature.DisableSpecialKeyDetect);
			Msg msg = JSONObject.toJavaObject(jsonObject, Msg.class);

			IRequest request = msg.getBody().getRequest();

			String sreq = request.toString();
			JSONObject jRequest = JSON.parseObject(sreq, Feature.DisableSpecialKeyDetect);
			JSONArray jsonArray = jRequest.getJSONArray("tasks");
			// Each entry of the request's "tasks" array gives a task id and the update time the
			// collector holds.
			List<UpdateTask> list = JSON.parseArray(jsonArray + "", UpdateTask.class);
			ResTasks resTasks = new ResTasks();
			Body body = msg.getBody();
			ArrayList<String> listDelTaskIds = new ArrayList<>();

			ArrayList<ResTaskses> listUpdateTaskIds = new ArrayList<>();
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String urlType="2";
			for(int i=0;i<list.size();i++){
				String taskId =  list.get(i).getTaskId();
				String updateTime =  list.get(i).getUpdateTime();
				// One timestamp per task, used both for the formatted search time and for the
				// stored search time.
				Date date=new Date();	
				Task task ;
				String state = env.getProperty("http.remote.state");
				//先从redis数据库里面查询任务ID
				if(StringUtils.equals(state,"1")) {
					//redis中已有该任务则跳过
					String redisTaskId = redisTemplate.opsForValue().get(taskId);
					// A task whose id is in Redis is skipped entirely: it appears in neither reply
					// list and its search time is left unchanged.
					if ("".equals(redisTaskId) || null == redisTaskId) {
						task = schedulerJobSvImpl.findTaskAndIdentification(taskId);
					}else {
						continue;
					}

				}else {

					task = schedulerJobSvImpl.findTaskAndIdentification(taskId);
				}

				//1.如果该任务已经返任务之后就将该任务的ID存到redis数据库
				if (!"".equals(task.getDISP_TASK_ID()) && null != task.getDISP_TASK_ID()) {
					redisTemplate.opsForValue().set(task.getDISP_TASK_ID(),task.toString());
					//2.设置保存时间5分钟
					redisTemplate.expire(task.getDISP_TASK_ID(), 5, TimeUnit.MINUTES);
				}
				// The formatted time is set on the task object, while the store updates the search
				// time from the same Date by task id.
				task.setSearch_Time(sdf.format(date));
				schedulerJobSvImpl.updateTaskSearchTime(taskId, date);
				
				
				
				String taskTag = task.getIdentification();
				//标识为2或3的任务通知采集服务删除
				if(taskTag.equals("2")){
					listDelTaskIds.add(taskId);

				}else if(taskTag.equals("3")){
					listDelTaskIds.add(taskId);

				}else{
					// Tasks with any other tag compare the stored last update time against the
					// time the collector sent.
					String dbUpdateTime = task.getLAST_UPDATE_TIME();
					//采集发过来的时间在前面则需要更新
					int comparison= DateUtil.compareDate(dbUpdateTime, updateTime);
					// Only a result of 1 from compareDate(database time, reported time) sends the
					// task back with its current settings. Any other result leaves it out of the
					// reply.
					if(comparison == 1) {
						ArrayList<String> urlList = new ArrayList<>();
						ArrayList<String> urlFeatureList = new ArrayList<>();
						ArrayList<String> textFeatureList = new ArrayList<>();
						ArrayList<String> fileTypeList = new ArrayList<>();
						// Built like an ncTasks entry, with the task's URL first followed by its
						// datasource URLs, but without setting the identification.
						ResTaskses resTaskses = new ResTaskses();
						resTaskses.setAutomatic(strNull2Empty(task.getAUTOMATIC()));
						resTaskses.setBreadthFirst(strNull2Empty(task.getBREADTHFIRST()));
						resTaskses.setDeadline(strNull2Empty(task.getDEADLINE()));
						resTaskses.setDomain(strNull2Empty(task.getDOMAIN()));
						resTaskses.setInterval(strNull2Empty(task.getInterval()));
						resTaskses.setMaxCrawlCount(strNull2Empty(task.getMAXCRAWLCOUNT()));
						resTaskses.setMaxCrawlDepth(strNull2Empty(task.getMAXCRAWLDEPTH()));
						resTaskses.setMaxThread(strNull2Empty(task.getMAXTHREAD()));
						resTaskses.setMinDelay(strNull2Empty(task.getMINDELAY()));
						resTaskses.setPriority(strNull2Empty(task.getPRIORITY()));
						resTaskses.setReCrawl(strNull2Empty(task.getRECRAWL()));
						resTaskses.setTaskid(strNull2Empty(task.getDISP_TASK_ID()));
						resTaskses.setType(strNull2Empty(task.getTYPE()));
						resTaskses.setUpdateTime(strNull2Empty(task.getLAST_UPDATE_TIME()));
						resTaskses.setCategoryId(strNull2Empty(task.getCategoryId()));
						resTaskses.setDayUpdateCount(strNull2Empty(task.getDayUpdateCount()));
						List<Datasource> datasourceList = schedulerJobSvImpl.findUrlByUrlType(strNull2Empty(task.getDOMAIN()),
								urlType);
						urlList.add(strNull2Empty(task.getURL()));
						urlFeatureList.add(strNull2Empty(task.getURLFEATURE()));
						textFeatureList.add(strNull2Empty(task.getTEXTFEATURE()));
						fileTypeList.add(strNull2Empty(task.getFILETYPE()));
						String resourceId = task.getDISP_RESOURCE_ID();
						for (int j = 0; j < datasourceList.size(); j++) {
							urlList.add(datasourceList.get(j).getURL());
							schedulerJobSvImpl.updateResourceURLStatus(resourceId);
						}
						String[] urlListArray = urlList.toArray(new String[urlList.size()]);
						String[] urlFeatureArray = urlFeatureList.toArray(new String[0]);
						String[] textFeatureArray = textFeatureList.toArray(new String[0]);
						String[] fileTypeArray = fileTypeList.toArray(new String[0]);
						resTaskses.setUrlList(urlListArray);
						resTaskses.setUrlFeature(urlFeatureArray);
						resTaskses.setTextFeature(textFeatureArray);
						resTaskses.setFileType(fileTypeArray);
						//放入更新列表
						listUpdateTaskIds.add(resTaskses);
					}


				}
			}
			// Either array may be empty; both are always set on the response.
			ResTaskses[] updateTasks = listUpdateTaskIds.toArray(new ResTaskses[listUpdateTaskIds.size()]);
			String[] delTaskIds = listDelTaskIds.toArray(new String[listDelTaskIds.size()]);
			msg.setHead(null);
			resTasks.setUpdateTasks(updateTasks);
			resTasks.setDeleteTasks(delTaskIds);
			body.setRequest(null);
			body.setResponse(resTasks);
			str = JSONObject.toJSONString(msg);
			logger.info("返回更新采集任务"+str);
			// 对采集查询到的任务数据Data保存到任务要素表里
			TaskBlob taskBlob = new TaskBlob();
			long  taskBlobId = IdWorker.getSingleton(1, 1).nextId();
			taskBlob.setTaskBlobId(String.valueOf(taskBlobId));
			taskBlob.setHttpContent(smsg);
			taskBlob.setHttpResultContent(str);
			taskBlob.setCreateTime(DateUtil.getCurrDateStringYMDHMS());
			taskBlob.setLastUpdateTime(DateUtil.getCurrDateStringYMDHMS());
			schedulerJobSvImpl.addTaskBlob(taskBlob);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage());
			// On failure the reply is a bare Body with UNKNOWN_CODE, as in taskCallBack.
			Body body = new Body();
			Result result = new Result();
			result.setCode(GlobalConstant.UNKNOWN_CODE);
			result.setDesc("");
			body.setResult(result);
			str = JSONObject.toJSONString(body);
		}
		return JSONObject.parseObject(str);
	}




	/**
	 * 任务异常汇报服务
	 *http.post("notify")
	 * @param httpRequest
	 * @return
	 */
	@RequestMapping("notify")
	public String notify(HttpServletRequest httpRequest)  {
		try {
			// The body is read line by line and joined without line breaks, then only logged.
			BufferedReader br = httpRequest.getReader();
			String str, wholeStr = "";
			while ((str = br.readLine()) != null) {
				wholeStr += str;
			}
			logger.info("heartbeat requestStr=" + wholeStr);
		} catch (Exception e) {
			e.printStackTrace();
			logger.info("heartbeat Exception=" + e.getMessage());
		}
		// The reply is always "{}", even when reading the body fails.
		return "{}";
	}

	/**
	 * 健康检查服务
	 * @param httpRequest
	 * @return
	 */
	@RequestMapping("heartbeat")
	public String heartbeat(HttpServletRequest httpRequest) {
		try {
			// The body is read and logged as in notify; a read failure is logged and does not stop
			// the reply.
			BufferedReader br = httpRequest.getReader();
			String str, wholeStr = "";
			while ((str = br.readLine()) != null) {
				wholeStr += str;
			}
			logger.info("heartbeat requestStr=" + wholeStr);
		} catch (Exception e) {
			e.printStackTrace();
			logger.info("heartbeat Exception=" + e.getMessage());
		}
		// The reply carries only the current time as formatted by DateUtil.
		HeartBeat heartBeat = new HeartBeat();
		String nowDate = DateUtil.getCurrDateStringYMDHMS();
		heartBeat.setDatetime(nowDate);
		String slt = JSONObject.toJSONString(heartBeat);
		logger.info("return slt=" + slt);
		return slt;
	}
	
}
