/*
 * Synchronises resource records from a remote search service into local tables, and also sends
 * heartbeats, probe reports and review queries to remote endpoints. Each remote call builds a
 * request object and wraps it with MsgUtil.genReqMsg under the routing ids SOURCE and TASK. It
 * then serialises the envelope with fastjson, posts it through RestPushMessage to URLs read from
 * Spring properties, and unwraps the reply from the Msg body response into ResSearchResource.
 * searchResource is the main path. It records a DatasourceHistory row, stores the first page and
 * saves request and reply as a DatasourceBlob under the same id. pageSearch then follows
 * resultSign pages and urlType "2" domains, each under its own history row and blob.
 * searchResourceImport does the same for one upload task and stamps its search start and end
 * times.
 */
package com.calrito.gtcomdispatch.bo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrito.gtcomdispatch.bus.entity.PushTask;
import com.calrito.gtcomdispatch.bus.entity.ReqSearchResource;
import com.calrito.gtcomdispatch.bus.entity.ResSearch;
import com.calrito.gtcomdispatch.bus.entity.ResSearchResource;
import com.calrito.gtcomdispatch.entity.Datasource;
import com.calrito.gtcomdispatch.entity.DatasourceBlob;
import com.calrito.gtcomdispatch.entity.DatasourceHistory;
import com.calrito.gtcomdispatch.entity.ServiceCode;
import com.calrito.gtcomdispatch.entity.Task;
import com.calrito.gtcomdispatch.entity.UploadHistory;
import com.calrito.gtcomdispatch.msg.entity.Head;
import com.calrito.gtcomdispatch.msg.entity.Heart;
import com.calrito.gtcomdispatch.msg.entity.IRequest;
import com.calrito.gtcomdispatch.msg.entity.IResponse;
import com.calrito.gtcomdispatch.msg.entity.Msg;
import com.calrito.gtcomdispatch.msg.entity.MsgUtil;
import com.calrito.gtcomdispatch.msg.entity.Origin;
import com.calrito.gtcomdispatch.quartz.interfaces.ISchedulerJobSv;
import com.calrito.gtcomdispatch.rest.RestPushMessage;
import com.calrito.gtcomdispatch.utils.DateUtil;
import com.calrito.gtcomdispatch.utils.GlobalConstant;
import com.calrito.gtcomdispatch.utils.IdWorker;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

/**
 * A Spring singleton whose only fields are injected collaborators and a logger, so every call
 * carries its state in its parameters.
 */
@Service
public class ResourceProcess {

    /**
     * Persistence service for every table touched here: history, blob, datasource, URL, task and
     * upload history rows, plus service code lookups.
     */
    @Autowired
    ISchedulerJobSv schedulerJobSvImpl;

    /**
     * Builds the request envelope; its Head.Origin carries the session id that the request
     * builders log.
     */
    @Autowired
    MsgUtil msgUtil;

    /**
     * Source of the remote endpoints: http.remote.url.resource with
     * http.remote.url.resource.search for search, probe and review calls, http.heart.url for
     * heartbeats, and server.port for the self-connect check.
     */
    @Autowired
    Environment env;

    /**
     * Sends the serialised envelope and returns the raw reply string that the parsers below
     * unwrap.
     */
    @Autowired
    RestPushMessage restPushMessage;

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Runs one search job. A non-empty createStartTime selects the update branch, whose first page
     * is upserted through updateResourceDB. A null or empty one selects the first-sync branch,
     * whose first page is only inserted through createResourceDB. Both branches write a history
     * row in state "1" before the remote call and set it to "2" afterwards, even when the try
     * block failed, because every exception inside it is caught and logged. Parsing
     * createStartTime happens before the history insert, so an exception from that parse leaves no
     * row behind.
     */
    public void searchResource(String createStartTime, String createEndTime, String status, String urlType, String jobName, String jobGroup,
                               String rankMin, String rankMax, String pageNumber, String queryCondition, String updateStartTime, String updateEndTime, String provider, String isLike, String categoryId) throws ParseException {
        //如果同步时间不为空，则需要根据条件查询
        if (createStartTime != null && !createStartTime.equals("")) {

            // Stored as createTimeBegin on the history row; only this branch records it.
            Date dateCreateStartTime = DateUtil.getDateByStringYMDHMS2(createStartTime);

            DatasourceHistory dataHistory = new DatasourceHistory();
            // The same IdWorker.getSingleton(1, 1) generator supplies every id in this class; this
            // value keys both the history row and its blob.
            long dataHistoryId = IdWorker.getSingleton(1, 1).nextId();
            dataHistory.setResourceHistoryId(String.valueOf(dataHistoryId));
            dataHistory.setCreateTime(new Date());
            dataHistory.setLastUpdateTime(new Date());
            dataHistory.setJobName(jobName);
            dataHistory.setJobGroup(jobGroup);
            // State "1" marks the run as in progress until it is set to "2" after the try block.
            dataHistory.setRunState("1");
            dataHistory.setCreateTimeBegin(dateCreateStartTime);

            schedulerJobSvImpl.addDatasourceHistory(dataHistory);

            try {
                //组装报文
                logger.info("组装报文");
                // Both branches send the same request built from all filters; createResource fixes
                // the first page size at "20".
                JSONObject json = createResource(createStartTime, createEndTime, status, urlType, rankMin, rankMax, queryCondition, updateStartTime, updateEndTime, provider, isLike, categoryId);
                String str = json.toString();
                String url = env.getProperty("http.remote.url.resource");
                String urlserv = env.getProperty("http.remote.url.resource.search");

                logger.info("发送http请求");
                String strResult = restPushMessage.pushServerByMsg(str, url, urlserv);
                logger.info("返回报文=" + strResult);
                //解析返回报文，更新数据库
                updateResourceDB(strResult, jobName, jobGroup);

                // updateResourceDB catches its own failures, so once a reply has arrived its blob
                // is stored even if none of its rows could be written.
                DatasourceBlob blob = new DatasourceBlob();
                blob.setBlobId(dataHistory.getResourceHistoryId());
                blob.setHttpContent(str);
                blob.setHttpResultContent(strResult);
                blob.setCreateTime(DateUtil.getCurrDateStringYMDHMS());
                blob.setLastUpdateTime(DateUtil.getCurrDateStringYMDHMS());
                schedulerJobSvImpl.addDatasourceBlob(blob);

                // Follows further pages and urlType "2" domains. Pages after the first go through
                // createResourceDB, so they are only inserted, even in this update branch. An
                // exception from this follow-up lands in the catch below.
                pageSearch(strResult, jobName, jobGroup, pageNumber, createStartTime, createEndTime, updateStartTime, updateEndTime, rankMin, rankMax,categoryId);

            } catch (Exception e) {
                // Any failure, including a reply pageSearch cannot parse, is only logged; the run
                // still closes in state "2".
                e.printStackTrace();
                logger.info(e.getMessage());
            }

            dataHistory.setRunState("2");
            dataHistory.setLastUpdateTime(new Date());
            schedulerJobSvImpl.updateResourceHistory(dataHistory);
        } else {
            //首次同步数据
            DatasourceHistory dataHistory = new DatasourceHistory();
            long dataHistoryId = IdWorker.getSingleton(1, 1).nextId();
            dataHistory.setResourceHistoryId(String.valueOf(dataHistoryId));
            dataHistory.setCreateTime(new Date());
            dataHistory.setLastUpdateTime(new Date());
            dataHistory.setJobName(jobName);
            dataHistory.setJobGroup(jobGroup);
            dataHistory.setRunState("1");

            // Same sequence as the update branch, except that this history row has no
            // createTimeBegin.
            schedulerJobSvImpl.addDatasourceHistory(dataHistory);

            try {
                //组装报文
                logger.info("组装报文");
                JSONObject json = createResource(createStartTime, createEndTime, status, urlType, rankMin, rankMax, queryCondition, updateStartTime, updateEndTime, provider, isLike, categoryId);

                String str = json.toString();
                String url = env.getProperty("http.remote.url.resource");
                String urlserv = env.getProperty("http.remote.url.resource.search");

                logger.info("发送http请求");
                // The first page here is insert-only: a resource whose id is already stored is
                // skipped and not refreshed.
                String strResult = restPushMessage.pushServerByMsg(str, url, urlserv);
                logger.info("返回报文=" + strResult);
                //解析返回报文，添加数据库
                createResourceDB(strResult, jobName, jobGroup);

                DatasourceBlob blob = new DatasourceBlob();
                blob.setBlobId(dataHistory.getResourceHistoryId());
                blob.setHttpContent(str);
                blob.setHttpResultContent(strResult);
                blob.setCreateTime(DateUtil.getCurrDateStringYMDHMS());
                blob.setLastUpdateTime(DateUtil.getCurrDateStringYMDHMS());
                schedulerJobSvImpl.addDatasourceBlob(blob);

                pageSearch(strResult,jobName,jobGroup,pageNumber,createStartTime,createEndTime,updateStartTime,updateEndTime,rankMin,rankMax,categoryId);

            } catch (Exception e) {
                e.printStackTrace();
                logger.info(e.getMessage());
            }
            dataHistory.setRunState("2");
            dataHistory.setLastUpdateTime(new Date());
            schedulerJobSvImpl.updateResourceHistory(dataHistory);
        }

    }

    //处理分页信息
    private void pageSearch(String strResult, String jobName, String jobGroup, String pageNumber,String createStartTime, String createEndTime,String updateStartTime, String updateEndTime,String rankMin,String rankMax,String categoryId ) {
        // Parses one page of a searchResource run: the first response, or a further page handed
        // on by pushResultSign. Its resultSign is followed first, then its urlType "2" items.
        JSONObject jmsg = JSONObject.parseObject(strResult);
        // Parsing here is not guarded, unlike in the database helpers, so a malformed reply throws
        // to the caller. The response is re-serialised with toString and parsed again, so one
        // object serves both as ResSearchResource for resultSign and as raw JSON for the data
        // array.
        Msg msg = JSONObject.toJavaObject(jmsg, Msg.class);
        IResponse response = msg.getBody().getResponse();
        String res = response.toString();
        JSONObject jresponse = JSONObject.parseObject(res);
        ResSearchResource searchResource = JSONObject.toJavaObject(jresponse, ResSearchResource.class);
        String resultSign = searchResource.getResultSign();
        DatasourceHistory dataHistory;
        long dataHistoryId;
        // An empty string counts as no further page, the same as null.
        if (resultSign != null && !"".equals(resultSign)) {
            dataHistory = new DatasourceHistory();
            dataHistoryId = IdWorker.getSingleton(1, 1).nextId();
            dataHistory.setResourceHistoryId(String.valueOf(dataHistoryId));
            dataHistory.setCreateTime(new Date());
            dataHistory.setLastUpdateTime(new Date());
            dataHistory.setJobName(jobName);
            dataHistory.setJobGroup(jobGroup);
            dataHistory.setRunState("1");

            schedulerJobSvImpl.addDatasourceHistory(dataHistory);
            // Fetches all remaining pages, each following up its own items, before the urlType "2"
            // items of this page below are handled.
            pushResultSign(resultSign, jobName, jobGroup, pageNumber,createStartTime, createEndTime, updateStartTime, updateEndTime,rankMin,rankMax,categoryId,dataHistory.getResourceHistoryId());
            // Reached only when the whole deeper chain returned normally; an exception from it
            // skips this call and leaves the page row in state "1".
            endHistory(dataHistory);
        }

        // Items are read from the raw JSON rather than from getData, so each field is looked up by
        // key.
        JSONArray  jsonArray = jresponse.getJSONArray("data");
        if (jsonArray != null && jsonArray.size() > 0) {
            // Example: a page whose items have urlType "1", "2", "2" creates two history rows, two
            // domain requests and two blobs.
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                String domain = item.getString("domain");
                logger.info("domain="+domain);
                String urlType = item.getString("urlType");
                // Only an exact "2" triggers a domain query. Every other item was already stored
                // by the caller's database step before this page reached pageSearch.
                if(urlType.equals("2"))
                {
                    dataHistory = new DatasourceHistory();
                    dataHistoryId = IdWorker.getSingleton(1, 1).nextId();
                    dataHistory.setResourceHistoryId(String.valueOf(dataHistoryId));
                    dataHistory.setCreateTime(new Date());
                    dataHistory.setLastUpdateTime(new Date());
                    dataHistory.setJobName(jobName);
                    dataHistory.setJobGroup(jobGroup);
                    dataHistory.setRunState("1");

                    schedulerJobSvImpl.addDatasourceHistory(dataHistory);
                    // The domain request's blob is filed under this item's own history id.
                    urlTypeResult(urlType,domain,jobName,jobGroup,String.valueOf(dataHistoryId));
                    endHistory(dataHistory);

                }
            }
        }
        else{
            // An empty or missing data array adds no domain queries; any resultSign on this page
            // was already followed above.
            return;
        }
    }

    // A page or domain history row ends like the run's own row, so the job's next firing searches again.
    private void endHistory(DatasourceHistory dataHistory) {
        dataHistory.setRunState("2");
        dataHistory.setLastUpdateTime(new Date());
        schedulerJobSvImpl.updateResourceHistory(dataHistory);
    }

    /**
     * Queries one domain with its urlType and inserts the returned rows through createResourceDB,
     * skipping ids already stored. The reply is not passed to pageSearch, so a resultSign in it is
     * not followed. Only createResourceDB swallows its own errors; failures while building,
     * sending or saving the blob propagate to pageSearch.
     */
    private void urlTypeResult(String urlType,String domain,String jobName,String jobGroup,String historyId) {
        logger.info("查询urlList报文");
        JSONObject json = domainResult(urlType,domain);
        String str = json.toString();
        String url = env.getProperty("http.remote.url.resource");
        String urlserv = env.getProperty("http.remote.url.resource.search");
        logger.info("发送urlList http请求");
        String strRlt = restPushMessage.pushServerByMsg(str, url, urlserv);
        logger.info("返回urlList报文="+strRlt);
        createResourceDB(strRlt,jobName,jobGroup);

        DatasourceBlob blob = new DatasourceBlob();
        blob.setBlobId(historyId);
        blob.setHttpContent(str);
        blob.setHttpResultContent(strRlt);
        blob.setCreateTime(DateUtil.getCurrDateStringYMDHMS());
        blob.setLastUpdateTime(DateUtil.getCurrDateStringYMDHMS());
        schedulerJobSvImpl.addDatasourceBlob(blob);

    }

    //组装分页的报文 发送http请求
    private void pushResultSign(String resultSign, String jobName, String jobGroup, String pageNumber, String createStartTime, String createEndTime, String updateStartTime, String updateEndTime,String rankMin,String rankMax,String categoryId,String historyId) {

        // Builds and sends one page request, stores its rows and, under the page's history row,
        // its blob, then hands the page to pageSearch, which goes on while it holds a resultSign.
        logger.info("组装分页报文");
        // Only resultSign, pageNumber and the time, rank and category filters carry over. The
        // status, urlType, provider, isLike and domain condition of the first request are not sent
        // again.
        JSONObject json = createResultSign(resultSign, pageNumber, createStartTime, createEndTime, updateStartTime, updateEndTime, rankMin, rankMax,categoryId);
        String str = json.toString();
        String url = env.getProperty("http.remote.url.resource");
        String urlserv = env.getProperty("http.remote.url.resource.search");
        logger.info("发送分页http请求");
        String strRlt = restPushMessage.pushServerByMsg(str, url, urlserv);
        logger.info("返回分页报文=" + strRlt);
        // Example with three pages: the first reply's resultSign leads here once and the second
        // reply's leads here again. The third reply carries none and ends the chain, leaving two
        // nested pushResultSign calls on the stack at its deepest.
        createResourceDB(strRlt, jobName, jobGroup);

        DatasourceBlob blob = new DatasourceBlob();
        // historyId is the row pageSearch created for this page, so each page's request and reply
        // sit under their own id.
        blob.setBlobId(historyId);
        blob.setHttpContent(str);
        blob.setHttpResultContent(strRlt);
        blob.setCreateTime(DateUtil.getCurrDateStringYMDHMS());
        blob.setLastUpdateTime(DateUtil.getCurrDateStringYMDHMS());
        schedulerJobSvImpl.addDatasourceBlob(blob);

        // Recurses through pageSearch once per further page until a response carries no
        // resultSign. Each page gets its own history row before its request.
        pageSearch(strRlt, jobName, jobGroup, pageNumber, createStartTime, createEndTime, updateStartTime, updateEndTime, rankMin, rankMax, categoryId);
    }

    //组装分页报文
    private JSONObject createResultSign(String resultSign, String pageNumber, String createStartTime, String createEndTime, String updateStartTime, String updateEndTime, String rankMin, String rankMax,String categoryId) {
        // Uses the same business code and routing ids as the first search. pageNum comes from the
        // job's pageNumber parameter, not from the fixed "20" used by createResource.
        String busCode = GlobalConstant.SOURCE_SEARCH_001;
        String routeSoaId = "SOURCE";
        String soaId = "TASK";
        ReqSearchResource req = new ReqSearchResource();
        req.setResultSign(resultSign);
        req.setPageNum(pageNumber);
        req.setCreateTimeStart(createStartTime);
        req.setCreateTimeEnd(createEndTime);
        req.setUpdateStartTime(updateStartTime);
        req.setUpdateEndTime(updateEndTime);
        req.setRankMin(rankMin);
        req.setRankMax(rankMax);
        req.setCategoryId(categoryId);
        Msg msg = msgUtil.genReqMsg(busCode, routeSoaId, soaId, req, "分页查询");
        JSONObject json = (JSONObject) JSONObject.toJSON(msg);
        logger.info("分页报文=" + json);
        return json;
    }

    //组装domain查询报文
    private JSONObject domainResult(String urlType,String domain) {
        // Only domain and urlType are set. pageSearch always passes "2", so no time, rank or
        // category filter applies to domain queries.
        String busCode = GlobalConstant.SOURCE_SEARCH_001;
        String routeSoaId = "SOURCE";
        String soaId = "TASK";
        ReqSearchResource req = new ReqSearchResource();
        req.setDomain(domain);
        req.setUrlType(urlType);

        Msg msg = msgUtil.genReqMsg(busCode, routeSoaId, soaId, req, "domain查询");
        JSONObject json = (JSONObject) JSONObject.toJSON(msg);
        logger.info("urlList报文=" + json);
        return json;
    }

    /**
     * Processes the first upload task that listResourceTaskId returns. The history row is written
     * before anything is checked, gets no runState, and stays as written on either early return.
     * Nothing here is caught, so a failure after the start time is stamped leaves SEARCHTIME set
     * without SEARCHTIME_END.
     */
    public void searchResourceImport(String jobName, String jobGroup) {
        DatasourceHistory dataHistory = new DatasourceHistory();
        long dataHistoryId = IdWorker.getSingleton(1, 1).nextId();
        dataHistory.setResourceHistoryId(String.valueOf(dataHistoryId));
        dataHistory.setCreateTime(new Date());
        dataHistory.setLastUpdateTime(new Date());
        dataHistory.setJobName(jobName);
        dataHistory.setJobGroup(jobGroup);
        schedulerJobSvImpl.addDatasourceHistory(dataHistory);


        logger.info("组装报文");
        JSONObject json = createResourceImport();

        // No pending upload task: createResourceImport returned null and nothing is sent.
        if (json == null) {
            return;
        }

        // The task id is recovered by reading the request back out of the envelope just built,
        // with the same toString and re-parse used for replies.
        Msg reqmsg = JSONObject.toJavaObject(json, Msg.class);
        IRequest request = reqmsg.getBody().getRequest();
        String req = request.toString();
        JSONObject jrequest = JSONObject.parseObject(req);
        String resourceTaskId = jrequest.getString("resourceTaskId");
        UploadHistory uploadHistory = schedulerJobSvImpl.selectResourceByTaskId(resourceTaskId);
        // Without a matching UploadHistory the request is never sent.
        if (uploadHistory != null) {
            logger.info("修改查询时间");
            // 写入查询开始时间
            uploadHistory.setSEARCHTIME(DateUtil.getCurrDateStringYMDHMS2());
            schedulerJobSvImpl.updateSearchTime(uploadHistory);
            logger.info("查询时间为=" + DateUtil.getCurrDateStringYMDHMS2());
        } else {
            return;
        }
        String str = json.toString();
        String url = env.getProperty("http.remote.url.resource");
        String urlserv = env.getProperty("http.remote.url.resource.search");
        logger.info("发送http请求");
        String strResult = restPushMessage.pushServerByMsg(str, url, urlserv);
        logger.info("返回报文=" + strResult);
        //解析返回报文，添加数据库
        createResourceDBImport(strResult, jobName, jobGroup, dataHistoryId);

        logger.info("修改查询结束时间");
        // 写入查询结束时间
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The end time is formatted here with yyyy-MM-dd HH:mm:ss, while the start time came from
        // DateUtil. The logged value comes from a second new Date() and can fall on a later second
        // than the stored one.
        uploadHistory.setSEARCHTIME_END(sdf1.format(new Date()));
        schedulerJobSvImpl.updateSearchEndTime(uploadHistory);
        logger.info("查询结束时间为=" + sdf1.format(new Date()));

        DatasourceBlob blob = new DatasourceBlob();
        blob.setBlobId(dataHistory.getResourceHistoryId());
        blob.setHttpContent(str);
        blob.setHttpResultContent(strResult);
        blob.setCreateTime(DateUtil.getCurrDateStringYMDHMS());
        blob.setLastUpdateTime(DateUtil.getCurrDateStringYMDHMS());
        schedulerJobSvImpl.addDatasourceBlob(blob);
    }

    /**
     * Insert-only variant for imports. Every new item goes to addDataSource whatever its urlType,
     * tagged with the run's history id through DISP_RESOURCE_HIS_ID. addDataSource is called even
     * when the list is empty. Nothing is written until the loop ends, so an exception inside the
     * loop discards the whole batch.
     */
    private void createResourceDBImport(String strResult, String jobName, String jobGroup, long dataHistoryId) {
        try {
            JSONObject jmsg = JSONObject.parseObject(strResult);
            Msg msg = JSONObject.toJavaObject(jmsg, Msg.class);
            IResponse response = msg.getBody().getResponse();
            String res = response.toString();
            JSONObject jresponse = JSONObject.parseObject(res);
            ResSearchResource searchResource = JSONObject.toJavaObject(jresponse, ResSearchResource.class);
            Object[] data = searchResource.getData();
            List<Datasource> datasourceList = new ArrayList<>();
            for (Object aData : data) {
                String dataItem = aData.toString();
                ResSearch jresSearch = JSONObject.toJavaObject(JSONObject.parseObject(dataItem), ResSearch.class);

                List<Datasource> storedResources = schedulerJobSvImpl.selectResourceId(jresSearch.getResourceId());
                // An id counts as stored when the first row returned by selectResourceId matches
                // it ignoring case; for example stored "ab12" and incoming "AB12" are the same
                // resource.
                if (storedResources != null && !storedResources.isEmpty()
                        && storedResources.get(0).getDISP_RESOURCE_ID().toUpperCase().equals(jresSearch.getResourceId().toUpperCase())) {
                    logger.info("jresSearch.getResourceId() is exists =" + jresSearch.getResourceId());
                } else {
                    Datasource datasource = new Datasource();
                    datasource.setDISP_RESOURCE_ID(jresSearch.getResourceId());
                    datasource.setDOMAIN(jresSearch.getDomain());
                    datasource.setURL(jresSearch.getUrl());
                    datasource.setTITLE(jresSearch.getTitle());
                    datasource.setKEYWORDS(jresSearch.getKeywords());
                    datasource.setDESCRIPTION(jresSearch.getDescription());
                    datasource.setSTATUS(jresSearch.getStatus());
                    datasource.setCOUNTRY(jresSearch.getCountry());
                    datasource.setPROVIDER("");
                    // Imported rows get rank "99", the rank that addTask maps to category "1".
                    datasource.setRANK("99");
                    datasource.setLANGUAGE(jresSearch.getLanguage());
                    // CATEGORY takes the item's categoryId here, whereas createResourceDB fills
                    // CATEGORY from getCategory and categoryId separately.
                    datasource.setCATEGORY(jresSearch.getCategoryId());
                    datasource.setCREATE_TIME(DateUtil.getCurrDateStringYMDHMS());
                    datasource.setLAST_UPDATE_TIME(DateUtil.getCurrDateStringYMDHMS());
                    datasource.setJOB_NAME(jobName);
                    datasource.setJOB_GROUP(jobGroup);
                    datasource.setURL_TYPE(jresSearch.getUrlType());
                    datasource.setPROVIDER(jresSearch.getProvider());
                    datasource.setDISP_RESOURCE_HIS_ID(String.valueOf(dataHistoryId));
                    datasource.setDayUpdateCount(jresSearch.getDayUpdateCount());
                    datasourceList.add(datasource);
                }
            }
            schedulerJobSvImpl.addDataSource(datasourceList);
        } catch (Exception e) {
            logger.info("添加失败");
            e.printStackTrace();
        }
    }

    //通过http请求的返回值，添加数据库
    private void createResourceDB(String strResult, String jobName, String jobGroup) {

        // Insert-only: items already stored are logged and skipped, and new ones are split by
        // urlType into two batches. Example: new A with urlType "1", new B with "2" and stored C
        // give addDataSource([A]) and addDataSourceUrl([B]), and C is only logged. Inserts run
        // after the loop, so any exception in parsing or a per-item lookup is logged and writes
        // nothing.
        try {
            JSONObject jmsg = JSONObject.parseObject(strResult);
            Msg msg = JSONObject.toJavaObject(jmsg, Msg.class);
            IResponse responseIn = msg.getBody().getResponse();
            String res = responseIn.toString();
            JSONObject jresponse = JSONObject.parseObject(res);
            ResSearchResource searchResource = JSONObject.toJavaObject(jresponse, ResSearchResource.class);
            Object[] data = searchResource.getData();
            List<Datasource> datasourceList = new ArrayList<>();
            List<Datasource> datasourceUrl = new ArrayList<>();
            for (Object aData : data) {
                String dataItem = aData.toString();
                ResSearch jresSearch = JSONObject.toJavaObject(JSONObject.parseObject(dataItem), ResSearch.class);

                List<Datasource> storedResources = schedulerJobSvImpl.selectResourceId(jresSearch.getResourceId());
                if (storedResources != null && !storedResources.isEmpty()
                        && storedResources.get(0).getDISP_RESOURCE_ID().toUpperCase().equals(jresSearch.getResourceId().toUpperCase())) {
                    logger.info("jresSearch.getResouceId() is exists =" + jresSearch.getResourceId());
                } else {
                    Datasource datasource = new Datasource();
                    datasource.setDISP_RESOURCE_ID(jresSearch.getResourceId());
                    datasource.setDOMAIN(jresSearch.getDomain());
                    datasource.setURL(jresSearch.getUrl());
                    datasource.setTITLE(jresSearch.getTitle());
                    datasource.setKEYWORDS(jresSearch.getKeywords());
                    datasource.setDESCRIPTION(jresSearch.getDescription());
                    datasource.setSTATUS(jresSearch.getStatus());
                    datasource.setCOUNTRY(jresSearch.getCountry());
                    datasource.setRANK(jresSearch.getRank());
                    datasource.setLANGUAGE(jresSearch.getLanguage());
                    datasource.setJOB_NAME(jobName);
                    datasource.setJOB_GROUP(jobGroup);
                    datasource.setURL_TYPE(jresSearch.getUrlType());
                    datasource.setPROVIDER(jresSearch.getProvider());
                    datasource.setCREATE_TIME(DateUtil.getCurrDateStringYMDHMS());
                    datasource.setLAST_UPDATE_TIME(DateUtil.getCurrDateStringYMDHMS());
                    datasource.setDayUpdateCount(jresSearch.getDayUpdateCount());
                    datasource.setCATEGORY(jresSearch.getCategory());
                    datasource.setCategoryId(jresSearch.getCategoryId());
                    // Exactly "1" selects the datasource table; any other urlType goes to the URL
                    // table.
                    if (jresSearch.getUrlType().equals("1")) {
                        datasourceList.add(datasource);
                    } else {
                        datasourceUrl.add(datasource);
                    }
                }
            }
            // Empty batches are skipped, so a reply with no new items makes no insert call.
            if (datasourceList.size() > 0) {
                schedulerJobSvImpl.addDataSource(datasourceList);
            }
            if (datasourceUrl.size() > 0) {
                schedulerJobSvImpl.addDataSourceUrl(datasourceUrl);
            }

        } catch (Exception e) {
            logger.info("添加失败");
            e.printStackTrace();
        }
    }

    /**
     * Upsert used by the update branch of searchResource and by getCheck. Matching rows are
     * updated one at a time during the loop and keep their stored CREATE_TIME. New rows are
     * batched and inserted after the loop, so an exception mid-loop leaves the earlier updates
     * applied and none of the new rows inserted.
     */
    private void updateResourceDB(String strResult, String jobName, String jobGroup) {
        try {
            JSONObject jmsg = JSONObject.parseObject(strResult);
            Msg msg = JSONObject.toJavaObject(jmsg, Msg.class);
            IResponse response = msg.getBody().getResponse();
            String res = response.toString();
            JSONObject jresponse = JSONObject.parseObject(res);
            ResSearchResource searchResource = JSONObject.toJavaObject(jresponse, ResSearchResource.class);
            Object[] data = searchResource.getData();
            List<Datasource> datasourceList = new ArrayList<>();
            List<Datasource> datasourceUrl = new ArrayList<>();
            for (Object aData : data) {
                String dataItem = aData.toString();
                ResSearch jresSearch = JSONObject.toJavaObject(JSONObject.parseObject(dataItem), ResSearch.class);

                // CREATE_TIME is left unset here and decided below from the stored row.
                Datasource datasource = new Datasource();

                datasource.setDISP_RESOURCE_ID(jresSearch.getResourceId());
                datasource.setDOMAIN(jresSearch.getDomain());
                datasource.setURL(jresSearch.getUrl());
                datasource.setTITLE(jresSearch.getTitle());
                datasource.setKEYWORDS(jresSearch.getKeywords());
                datasource.setDESCRIPTION(jresSearch.getDescription());
                datasource.setSTATUS(jresSearch.getStatus());
                datasource.setCOUNTRY(jresSearch.getCountry());
                datasource.setRANK(jresSearch.getRank());
                datasource.setLANGUAGE(jresSearch.getLanguage());
                datasource.setJOB_NAME(jobName);
                datasource.setJOB_GROUP(jobGroup);
                datasource.setLAST_UPDATE_TIME(DateUtil.getCurrDateStringYMDHMS());
                datasource.setURL_TYPE(jresSearch.getUrlType());
                datasource.setPROVIDER(jresSearch.getProvider());
                datasource.setDayUpdateCount(jresSearch.getDayUpdateCount());
                datasource.setCATEGORY(jresSearch.getCategory());
                datasource.setCategoryId(jresSearch.getCategoryId());

                List<Datasource> storedResources = schedulerJobSvImpl.selectResourceId(jresSearch.getResourceId());
                // An item with no stored row, or whose first returned row has a different id, goes
                // to the insert lists.
                if (storedResources != null) {
                    // A null list from selectResourceId, unlike an empty one, drops the item: it
                    // is neither updated nor inserted.
                    Datasource storedResource = storedResources.isEmpty() ? null : storedResources.get(0);
                    if (storedResource != null && storedResource.getDISP_RESOURCE_ID().toUpperCase().equals(jresSearch.getResourceId().toUpperCase())) {
                        // Carrying over the stored creation time lets the update refresh every
                        // other field without moving the row's creation date.
                        datasource.setCREATE_TIME(storedResource.getCREATE_TIME());

                        // Updates follow the same split as inserts: "1" to the datasource table,
                        // anything else to the URL table.
                        if (jresSearch.getUrlType().equals("1")) {
                            schedulerJobSvImpl.updateDataSource(datasource);
                        } else {
                            schedulerJobSvImpl.updateDataSourceUrl(datasource);
                        }
                    } else {
                        datasource.setCREATE_TIME(DateUtil.getCurrDateStringYMDHMS());

                        if (jresSearch.getUrlType().equals("1")) {
                            datasourceList.add(datasource);
                        } else {
                            datasourceUrl.add(datasource);
                        }
                    }
                }
            }
            if (datasourceList.size() > 0) {
                schedulerJobSvImpl.addDataSource(datasourceList);
            }
            if (datasourceUrl.size() > 0) {
                schedulerJobSvImpl.addDataSourceUrl(datasourceUrl);
            }
        } catch (Exception e) {
            logger.info("修改失败");
            e.printStackTrace();
        }
    }

    //组装报文
    private JSONObject createResource(String createStartTime, String createEndTime, String status, String urlType, String rankMin, String rankMax, String queryCondition, String updateStartTime, String updateEndTime, String provider, String isLike, String categoryId) {
        // Builds the first search request. queryCondition is sent as the domain filter with isLike
        // beside it, and the page size is fixed at "20". The session id is read only for logging.
        String busCode = GlobalConstant.SOURCE_SEARCH_001;
        String routeSoaId = "SOURCE";
        String soaId = "TASK";
        ReqSearchResource req = new ReqSearchResource();
        req.setCreateTimeStart(createStartTime);
        req.setCreateTimeEnd(createEndTime);
        req.setDomain(queryCondition);
        req.setIsLike(isLike);
        req.setRankMin(rankMin);
        req.setRankMax(rankMax);
        req.setStatus(status);
        req.setUrlType(urlType);
        req.setPageNum("20");
        req.setProvider(provider);
        req.setUpdateStartTime(updateStartTime);
        req.setUpdateEndTime(updateEndTime);
        req.setCategoryId(categoryId);
        Msg msg = msgUtil.genReqMsg(busCode, routeSoaId, soaId, req, "一般数据源查询");
        JSONObject json = (JSONObject) JSONObject.toJSON(msg);
        Head head = msg.getHead();
        Origin origin = head.getOrigin();
        String sessionId = origin.getSessionId();
        logger.info("json=" + json);
        logger.info("SessionId=" + sessionId);
        return json;
    }

    //导入的组装报文
    private JSONObject createResourceImport() {
        // Uses only the first UploadHistory from listResourceTaskId. An empty RESOURCETASKID
        // leaves resourceTaskId null, and that null is still sent and also passed as the message
        // description. A null or empty list returns null, which searchResourceImport treats as
        // nothing to do.
        String busCode = GlobalConstant.SOURCE_SEARCH_001;
        String routeSoaId = "SOURCE";
        String soaId = "TASK";

        List<UploadHistory> uploadList = schedulerJobSvImpl.listResourceTaskId();
        if (uploadList != null && !uploadList.isEmpty()) {
            UploadHistory uploadHis = uploadList.get(0);
            String resourceTaskId = null;
            if (uploadHis.getRESOURCETASKID() != null && !"".equals(uploadHis.getRESOURCETASKID())) {
                resourceTaskId = uploadHis.getRESOURCETASKID();
                logger.info("resourceTaskId=" + resourceTaskId);
            }

            ReqSearchResource req = new ReqSearchResource();
            req.setResourceTaskId(resourceTaskId);
            Msg msg = msgUtil.genReqMsg(busCode, routeSoaId, soaId, req, resourceTaskId);
            JSONObject json = (JSONObject) JSONObject.toJSON(msg);
            Head head = msg.getHead();
            Origin origin = head.getOrigin();
            String sessionId = origin.getSessionId();
            logger.info("json=" + json);
            logger.info("SessionId=" + sessionId);
            return json;
        } else {
            return null;
        }
    }

    /**
     * Creates one crawl task for a resource. After the insert it calls updateResourceStatus for
     * that resource and then deleteRepeat, in that order.
     */
    public void addTask(String oper, String deadline, String type, String interval, String priority, String minDelay,
                        String fileType, String domain, String maxCrawlCount, String maxCrawlDepth, String resourceId, String jobName, String jobGroup,
                        String rank, String taskType, String url, String maxThread, String breadthFirst, String reCrawl, String automatic, String textFeature, String urlFeature, String categoryId, String dayUpdateCount) {

        Task task = new Task();

        // The task id comes from the same IdWorker as the history rows.
        long taskId = IdWorker.getSingleton(1, 1).nextId();
        task.setDISP_TASK_ID(String.valueOf(taskId));//任务id
        task.setDOMAIN(domain);//列表域名
        task.setOPER(oper);
        task.setFILETYPE(fileType);//存储文件类型
        task.setInterval(interval);//采集时间间隔
        task.setMAXCRAWLCOUNT(maxCrawlCount);//最大抓取数量
        task.setMAXCRAWLDEPTH(maxCrawlDepth);//最大抓取深度
        task.setMINDELAY(minDelay);//最小抓取延时
        task.setPRIORITY(priority);//优先级
        task.setTYPE(type);//采集方式
        task.setCREATE_TIME(DateUtil.getCurrDateStringYMDHMS());//创建时间
        task.setLAST_UPDATE_TIME(DateUtil.getCurrDateStringYMDHMS());//修改时间
        task.setDEADLINE(deadline);//截止时间
        task.setDISP_RESOURCE_ID(resourceId);//资源Id
        task.setRANK(rank);//数据源评级
        task.setJOB_NAME(jobName);//执行器名称
        task.setJOB_GROUP(jobGroup);//执行器组
        task.setTASK_TYPE(taskType);//任务类型
        task.setURL(url);
        task.setMAXTHREAD(maxThread);
        task.setBREADTHFIRST(breadthFirst);
        task.setRECRAWL(reCrawl);
        task.setAUTOMATIC(automatic);
        task.setTEXTFEATURE(textFeature);
        task.setURLFEATURE(urlFeature);
        task.setDayUpdateCount(dayUpdateCount);
        // Rank "99" forces category "1" whatever categoryId says; otherwise a non-empty categoryId
        // is kept, else "-1". For example rank "3" with categoryId "" gives "-1", and rank "99"
        // with "7" gives "1".
        if (rank.equals("99")) {
            task.setCategoryId("1");
        } else if (categoryId != null && !"".equals(categoryId)) {
            task.setCategoryId(categoryId);
        } else {
            task.setCategoryId("-1");
        }
        schedulerJobSvImpl.addTaskJob(task);

        schedulerJobSvImpl.updateResourceStatus(resourceId);

        schedulerJobSvImpl.deleteRepeat();

    }

    /**
     * Sends one heartbeat to http.heart.url and only logs the reply. Every failure is caught and
     * logged, including an unresolvable local host or a missing or non-numeric server.port in
     * pushHeart, so no exception reaches the caller.
     */
    public void getHeart(String operationStatus) {


        try {
            logger.info("组装报文");
            JSONObject json = pushHeart(operationStatus);
            String str = json.toString();
            String url = env.getProperty("http.heart.url");
            logger.info("发送http请求");
            String strResult = restPushMessage.pushServerHeart(str, url);
            logger.info("返回报文=" + strResult);

        } catch (Exception e) {
            e.printStackTrace();
            logger.info(e.getMessage());
        }
    }


    /**
     * Builds the heartbeat from the host's own address. Service codes are looked up by that IP
     * only if a TCP connect to the IP and server.port succeeds.
     */
    private JSONObject pushHeart(String operationStatus) throws UnknownHostException {
        String finalCodeName = "";
        InetAddress address = InetAddress.getLocalHost();
        String ip = address.getHostAddress();
        logger.info("ip地址=" + ip);
        String port = env.getProperty("server.port");

        int serverPort = Integer.parseInt(port);

        List<ServiceCode> codeNameList = null;
        if (isHostConnect(ip, serverPort)) {
            codeNameList = schedulerJobSvImpl.findServiceCodeByName(ip);
        }
        Heart heart = new Heart();
        if (null != codeNameList && codeNameList.size() > 0) {
            for (ServiceCode serviceCode : codeNameList) {
                // Names are joined with a leading comma that substring(1) then drops: codes A and
                // B build ",A,B", which becomes "A,B".
                finalCodeName = finalCodeName + ',' + serviceCode.getDISP_CODE_NAME();
            }
            finalCodeName = finalCodeName.substring(1);
            logger.info("服务编码为=" + finalCodeName);
            heart.setProviderCode(finalCodeName);
            heart.setOperationStatus(operationStatus);
        } else {
            logger.info("服务编码为=" + finalCodeName);
        }
        JSONObject json = (JSONObject) JSONObject.toJSON(heart);
        logger.info("心跳线报文=" + json);
        return json;
    }


    //检查ip地址和端口号能否连接
    private static boolean isHostConnect(String host, int port) {
        // Plain TCP probe that returns true only when connect succeeds. connect is called without
        // a timeout, so how long an unreachable address blocks is left to the platform. The
        // finally block closes the socket on both outcomes, including after return false.
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }


    /**
     * Sends a probe report for one task with busCode SOURCE_PROBE to the same endpoint as
     * searches; the reply is only logged and no rows are written.
     */
    public void taskcs(String taskId, String startTime, String endTime, String urlList) {

        try {
            logger.info("组装发送采集报文");
            JSONObject json = pushTaskcs(taskId, startTime, endTime, urlList);
            String str = json.toString();
            String url = env.getProperty("http.remote.url.resource");
            String urlserv = env.getProperty("http.remote.url.resource.search");
            logger.info("发送http请求");
            String strResult = restPushMessage.pushServerByMsg(str, url, urlserv);
            logger.info("返回报文=" + strResult);

        } catch (Exception e) {
            e.printStackTrace();
            logger.info(e.getMessage());
        }
    }

    /**
     * The payload is a PushTask rather than a ReqSearchResource, and urlList is passed through as
     * a single string.
     */
    private JSONObject pushTaskcs(String taskId, String startTime, String endTime, String urlList) {
        String busCode = "SOURCE_PROBE";
        String routeSoaId = "SOURCE";
        String soaId = "TASK";

        PushTask pushTask = new PushTask();
        pushTask.setTaskId(taskId);
        pushTask.setStartTime(startTime);
        pushTask.setEndTime(endTime);
        pushTask.setUrlList(urlList);
        Msg msg = msgUtil.genReqMsg(busCode, routeSoaId, soaId, pushTask, "采集汇报查询");
        JSONObject json = (JSONObject) JSONObject.toJSON(msg);
        logger.info("采集汇报报文=" + json);
        return json;
    }

    /**
     * Queries by status and publish time range and upserts the reply through updateResourceDB.
     * Unlike searchResource it writes no history or blob row and follows no further pages.
     */
    public void getCheck(String status, String publishTimeStart, String publishTimeEnd, String jobName, String jobGroup) {

        try {
            logger.info("组装人工审核报文");
            JSONObject json = pushCheck(status, publishTimeStart, publishTimeEnd);
            String str = json.toString();
            String url = env.getProperty("http.remote.url.resource");
            String urlserv = env.getProperty("http.remote.url.resource.search");
            logger.info("发送http请求");
            String strResult = restPushMessage.pushServerByMsg(str, url, urlserv);
            logger.info("返回人工审核报文=" + strResult);
            updateResourceDB(strResult, jobName, jobGroup);

        } catch (Exception e) {
            e.printStackTrace();
            logger.info(e.getMessage());
        }
    }

    /**
     * Only status and the publish time bounds are set; no create time, rank or paging field is
     * sent.
     */
    private JSONObject pushCheck(String status, String publishTimeStart, String publishTimeEnd) {
        String busCode = GlobalConstant.SOURCE_SEARCH_001;
        String routeSoaId = "SOURCE";
        String soaId = "TASK";
        ReqSearchResource req = new ReqSearchResource();

        req.setStatus(status);

        req.setPublishTimeStart(publishTimeStart);
        req.setPublishTimeEnd(publishTimeEnd);

        Msg msg = msgUtil.genReqMsg(busCode, routeSoaId, soaId, req, "人工审核查询");

        JSONObject json = (JSONObject) JSONObject.toJSON(msg);
        Head head = msg.getHead();
        Origin origin = head.getOrigin();
        String sessionId = origin.getSessionId();
        logger.info("json=" + json);
        logger.info("SessionId=" + sessionId);

        return json;
    }
}
