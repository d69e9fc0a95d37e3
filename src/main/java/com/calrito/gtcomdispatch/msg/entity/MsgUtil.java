/*
 * Builds the envelope for dispatch messages: initMsg makes a Msg whose Head holds an Origin from
 * initOrigin and whose Body starts empty, and genReqMsg then puts an IRequest into that body.
 * initOrigin draws one snowflake id per call for the transaction id and, for the import code, the
 * session id. The static methods are console exercises of dates, cron text, recursive paging over
 * canned JSON, and fastjson round trips of bodies.
 */
package com.calrito.gtcomdispatch.msg.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrito.gtcomdispatch.bus.entity.ReqUploadResource;
import com.calrito.gtcomdispatch.bus.entity.ResSearchResource;
import com.calrito.gtcomdispatch.bus.entity.UploadResourceCont;
import com.calrito.gtcomdispatch.utils.DateUtil;
import com.calrito.gtcomdispatch.utils.GlobalConstant;
import com.calrito.gtcomdispatch.utils.IdWorker;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class MsgUtil {

	/**
	 * Only the head's origin is filled; the route stays unset and the body has no request or
	 * response until genReqMsg or a caller adds one.
	 */
	public Msg initMsg(String busCode, String routeSoaId, String soaId, String taskId) {
		Msg msg = new Msg();
		Head head = new Head();
		Body body = new Body();
		Origin origin = initOrigin(busCode, routeSoaId, soaId, taskId);
		head.setOrigin(origin);
		msg.setHead(head);
		msg.setBody(body);
		return msg;
	}

	public Origin initOrigin(String busCode, String routeSoaId, String soaId, String taskId) {
		long dataCenterId = 1L;
		long machineId = 1L;
		// One id per call from the IdWorker singleton fixed at data-center 1 and machine 1; the
		// same value feeds both transID and the import session id.
		long snowFlakeId = IdWorker.getSingleton(dataCenterId, machineId).nextId();
		Origin origin = new Origin();
		// 请求业务码
		origin.setBusCode(busCode);
		// 消息传递路径的SoaID
		origin.setRouteSoaId(routeSoaId);
		// The session id follows the business code: the two spider-task codes and the search code
		// carry the caller's taskId, the import code gets the snowflake id as text, and any other
		// code leaves Origin's initial sessionId, ignoring taskId.
		if (StringUtils.equals(busCode, GlobalConstant.NEWS_C_SPIDER_TASK_001)
				|| StringUtils.equals(busCode, GlobalConstant.NEWS_C_SPIDER_TASK_STATE_001)
				|| StringUtils.equals(busCode, GlobalConstant.SOURCE_SEARCH_001)) {
			origin.setSessionId(taskId);
		} else if (StringUtils.equals(busCode, GlobalConstant.SOURCE_IMPORT_001)) {
			origin.setSessionId(String.valueOf(snowFlakeId));
		}
		origin.setSoaId(soaId);
		// 设置消息类型版本号
		origin.setVersion(GlobalConstant.VERSION);

		// 设置时间戳
		String time = DateUtil.getCurrDateStringYMDHMS();
		origin.setTime(time);

		// If nextId returned 42, transID becomes "disp42", and for the import code the session id
		// would be "42".
		String transID = "disp" + snowFlakeId;
		origin.setTransID(transID);

		return origin;
	}

	public String getSoaId() {
		String soaId = "";

		return soaId;
	}

	public String getRouteSoaId(String tag) {
		String routeSoaId = "";
		// TODO:根据tag判断来源
		return routeSoaId;
	}

	/**
	 * Same envelope as initMsg with req set as the body's request; taskId matters only for the
	 * codes initOrigin maps to a session id.
	 */
	public Msg genReqMsg(String busCode, String routeSoaId, String soaId, IRequest req, String taskId) {
		Msg msg = initMsg(busCode, routeSoaId, soaId, taskId);
		Body body = msg.getBody();
		body.setRequest(req);
		return msg;
	}

	public static void main(String args[]) {
	}

	public static void testDate() {
		String sdate = DateUtil.getDateStringYMDHMS(new Date(), DateUtil.YYYYMMDDHHMISS2);
		System.out.println(sdate);
		Date date = DateUtil.getDateByStringYMDHMS2(sdate);
		System.out.println(date);
	}

	public static String getCronByMinute(int minute) {
		String cron = "0 */%s * * * ?";
		cron = String.format(cron, minute);
		System.out.println(cron);
		System.out.print(cron);
		return cron;
	}

	public static void testPaging() {
		String nextPage = "1";
		testPage(nextPage);
	}

	/**
	 * Each call prints one page's URLs and recurses with currPage + 1 while currPage is below
	 * pageCount. Starting from "1" against the canned count of 30, it prints news.sina.com1
	 * through news.sina.com30 over 30 nested calls; a non-numeric page makes parseInt throw
	 * NumberFormatException.
	 */
	public static void testPage(String nextPage) {
		JSONObject jobj1 = getSearchResult(nextPage);
		String currPage = jobj1.getString("currPage");
		String pageCount = jobj1.getString("pageCount");
		int icurrPage = Integer.parseInt(currPage);
		int ipageCount = Integer.parseInt(pageCount);
		JSONArray datas = jobj1.getJSONArray("data");
		for (int i = 0; i < datas.size(); i++) {
			JSONObject objitem = datas.getJSONObject(i);
			System.out.println(objitem.getString("url"));
		}
		if (icurrPage < ipageCount) {
			nextPage = String.valueOf(icurrPage + 1);
			testPage(nextPage);
			return;
		} else {
			return;
		}
	}

	/**
	 * Canned page: pageCount is always "30" and the one data item's URL is "news.sina.com" plus
	 * the argument; currPage is overwritten after parsing so it echoes the requested page.
	 */
	public static JSONObject getSearchResult(String currPage) {
		String s1 = "{" + "\"resultSign\":\"" + "111" + "\"," + "\"pageCount\":\"" + "30" + "\"," + "\"currPage\":\""
				+ "1" + "\"," + "\"data\":[{" + "\"url\":\"" + "news.sina.com" + currPage + "\"" + "}]" + "" + "}";
		JSONObject jobj1 = JSONObject.parseObject(s1);
		jobj1.put("currPage", currPage);
		return jobj1;
	}

	public static void testRequest() {
		MsgUtil msgUtil = new MsgUtil();
		String routeSoaId = msgUtil.getRouteSoaId("");
		String soaId = msgUtil.getSoaId();
		Msg msg = msgUtil.initMsg("1001", routeSoaId, soaId, "");

		ReqUploadResource req = new ReqUploadResource();
		// 以文件的方式上传资源
		req.setType("2");
		UploadResourceCont content = new UploadResourceCont();
		content.setPath("imp_20171220204920.txt.tar.gz");
		req.setContent(content);
		req.setProvider("task_center");
		Body body = msg.getBody();
		body.setRequest(req);

		JSONObject jmsg = (JSONObject) JSONObject.toJSON(msg);
		System.out.println(jmsg);
	}

	public static void testRequestConversion() {
		String smsg = "{" + "\"head\":{" + "\"origin\":{" + "\"busCode\":\"1001\"," + "\"soaId\":\"\","
				+ "\"sessionId\":\"\"," + "\"time\":\"20171221152457\"," + "\"routeSoaId\":\"\""
				+ "}" + "}," + "\"body\":{" + "\"request\":{" + "\"type\":\"2\","
				+ "\"content\":\"imp_20171220204920.txt.tar.gz\"" + "}" + "}" + "}";

		JSONObject jmsg = JSONObject.parseObject(smsg);
		Msg msg = JSONObject.toJavaObject(jmsg, Msg.class);
		JSONObject tmsg = (JSONObject) JSONObject.toJSON(msg);
		System.out.println(tmsg);

		// The request's toString text is parsed as JSON, converted to the concrete
		// ReqUploadResource, and set back into the body before the whole message is printed again.
		IRequest request = msg.getBody().getRequest();
		String ss = request.toString();
		JSONObject jrequest = JSONObject.parseObject(ss);
		ReqUploadResource rur = JSONObject.toJavaObject(jrequest, ReqUploadResource.class);
		System.out.println(JSONObject.toJSON(rur));
		msg.getBody().setRequest(rur);
		System.out.println(JSONObject.toJSON(msg));

	}

	public static void testResponseConversion() {
		String smsg = "{\"head\":{\"origin\":{\"busCode\":\"1001\",\"transID\":\"disp128574289069871104\",\"soaId\":\"\",\"sessionId\":\"\",\"time\":\"20171221165417\",\"routeSoaId\":\"\"}},\"body\":{\"response\":{\"dataColName\":[\"url\",\"sid\"],\"data\":[[\"sina\",\"1\"],[\"baidu\",\"2\"]],\"pageTotal\":\"10\",\"currentPage\":\"1\"}}}\r\n";
		JSONObject jmsg = JSONObject.parseObject(smsg);
		Msg msg = JSONObject.toJavaObject(jmsg, Msg.class);
		JSONObject tmsg = (JSONObject) JSONObject.toJSON(msg);
		System.out.println(tmsg);

		// Same round trip as testRequestConversion, but the response is converted to
		// ResSearchResource.
		IResponse response = msg.getBody().getResponse();
		String ss = response.toString();
		JSONObject jresponse = JSONObject.parseObject(ss);
		ResSearchResource res = JSONObject.toJavaObject(jresponse, ResSearchResource.class);
		System.out.println(JSONObject.toJSON(res));
		msg.getBody().setResponse(res);
		System.out.println(JSONObject.toJSON(msg));

	}

}
