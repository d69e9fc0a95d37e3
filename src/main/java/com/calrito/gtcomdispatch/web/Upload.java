/*
 * Accepts a multipart CSV or TXT upload over HTTP and copies its text to a configured directory.
 * It then stages a timestamped copy, packs it as a .tar.gz and sends the archive to an FTP server.
 * After a successful transfer it pushes a resource-import request naming the archive to a remote
 * service and reads back a resource task id. Each upload that gets past validation and file
 * handling is then recorded as an UploadHistory row plus an UploadBlobHistory row sharing the same
 * id. The handler returns a plain-text status message instead of throwing.
 */
package com.calrito.gtcomdispatch.web;

import com.alibaba.fastjson.JSONObject;
import com.calrito.gtcomdispatch.bo.UserInfo;
import com.calrito.gtcomdispatch.bus.entity.ReqUploadResource;
import com.calrito.gtcomdispatch.bus.entity.ResUploadResource;
import com.calrito.gtcomdispatch.bus.entity.UploadResourceCont;
import com.calrito.gtcomdispatch.entity.UploadBlobHistory;
import com.calrito.gtcomdispatch.entity.UploadHistory;
import com.calrito.gtcomdispatch.msg.entity.Head;
import com.calrito.gtcomdispatch.msg.entity.IResponse;
import com.calrito.gtcomdispatch.msg.entity.Msg;
import com.calrito.gtcomdispatch.msg.entity.MsgUtil;
import com.calrito.gtcomdispatch.msg.entity.Origin;
import com.calrito.gtcomdispatch.msg.entity.Result;
import com.calrito.gtcomdispatch.quartz.configs.IoConfig;
import com.calrito.gtcomdispatch.quartz.interfaces.ISchedulerJobSv;
import com.calrito.gtcomdispatch.rest.RestPushMessage;
import com.calrito.gtcomdispatch.utils.DateUtil;
import com.calrito.gtcomdispatch.utils.FTPUtil;
import com.calrito.gtcomdispatch.utils.GZIPUtil;
import com.calrito.gtcomdispatch.utils.GlobalConstant;
import com.calrito.gtcomdispatch.utils.IdWorker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
public class Upload {

    /**
     * Supplies the Properties holding location.despath, location.fpath and ftpserver.destPath,
     * which uploadFile reads on each call.
     */
    @Autowired
    IoConfig ioConfig;
    @Autowired
    FTPUtil ftpUtil;
    @Autowired
    ISchedulerJobSv schedulerJobSvImpl;
    @Autowired
    MsgUtil msgUtil;
    /**
     * Read for http.remote.url.resource and http.remote.url.resource.create, the two addresses
     * passed to pushServerByMsg.
     */
    @Autowired
    Environment env;
    @Autowired
    RestPushMessage pushMessage;

    private Logger logger = LoggerFactory.getLogger(getClass());

    @RequestMapping(value = "/uploadfile", method = RequestMethod.POST, produces = "text/plain;charset=UTF-8")
    @ResponseBody
    public String uploadFile(HttpServletRequest request, @RequestParam("file") MultipartFile file) {
        String slt = "上传成功";
        // An empty part skips all file, FTP and history work, so no history row is written for it.
        if (!file.isEmpty()) {
            try {
                logger.info("开始上传文件");
                logger.info("文件大小:" + file.getSize() + "字节");

                Properties props = ioConfig.IoProperties();
                String originalName = file.getOriginalFilename();
                if (originalName.contains("\\")) {
                    originalName = originalName.substring(originalName.lastIndexOf("\\") + 1);
                }
                // keep only the last path segment so the name cannot leave the target directory
                if (originalName.contains("/")) {
                    originalName = originalName.substring(originalName.lastIndexOf("/") + 1);
                }
                String csvSuffix = ".csv";
                String txtSuffix = ".txt";
                // The suffix runs from the last dot and is compared case-sensitively, so
                // report.CSV is rejected. A name with no dot makes lastIndexOf return -1,
                // substring(-1) throws, and the catch turns that into the failure message.
                String fileSuffix = originalName.substring(originalName.lastIndexOf("."));
                if (!csvSuffix.equals(fileSuffix) && !txtSuffix.equals(fileSuffix)) {
                    slt = "文件后缀名不匹配";
                    // The thrown message matches slt, so the caller sees "上传失败,文件后缀名不匹配" after the
                    // catch rewrites slt.
                    throw new Exception(slt);
                }
                String despath = props.getProperty("location.despath");
                // The properties value is concatenated directly, so it must end with a separator.
                // An existing file of the same name is overwritten by the FileOutputStream below.
                despath = despath + originalName;

                InputStream is = file.getInputStream();
                InputStreamReader isr = new InputStreamReader(is, "UTF-8");
                BufferedReader br = new BufferedReader(isr);
                String line;
                String fileContent = "";
                // Lines are re-joined with "\r\n", so LF-only input is saved with CRLF endings and
                // a final CRLF is added even when the upload had none.
                while ((line = br.readLine()) != null) {
                    fileContent += line;
                    fileContent += "\r\n";
                }
                br.close();
                FileOutputStream fileOutputStream = new FileOutputStream(new File(despath));
                OutputStreamWriter outputWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
                outputWriter.write(fileContent);
                outputWriter.flush();
                outputWriter.close();
                logger.info("上传文件地址 despath= " + despath);
                String fpath = props.getProperty("location.fpath");
                String newFileName = DateUtil.getCurrDateStringYMDHMS();
                // The staged name is imp_ plus the current timestamp plus the checked suffix, e.g.
                // imp_<timestamp>.csv.
                newFileName = "imp_" + newFileName + fileSuffix;
                File sfile = new File(despath);
                String tofile = fpath + newFileName;
                File tfile = new File(tofile);

                // Files.copy without options throws if the target already exists, so two uploads
                // that produce the same timestamp make the second one fail through the catch.
                Files.copy(sfile.toPath(), tfile.toPath());

                String ftpDestPath = props.getProperty("ftpserver.destPath");
                // 组装压缩文件包
                newFileName = newFileName + ".tar";
                String nfilename = fpath + newFileName;
                File targetFile = GZIPUtil.jtarPack(nfilename, tfile);
                // 文件压缩包
                newFileName = newFileName + ".gz";
                nfilename = fpath + newFileName;
                // The archive name grows in two steps, imp_<timestamp>.csv.tar then
                // imp_<timestamp>.csv.tar.gz, and newFileName keeps this final name for the FTP
                // upload, the pushed message and the history row.
                targetFile = GZIPUtil.compress(targetFile, nfilename);

                logger.info("上传到FTPServer" + ftpDestPath);
                // ftpTime is taken before the transfer starts and httpTime before the push, even
                // when the FTP step fails and nothing is pushed.
                String ftpTime = DateUtil.getCurrDateStringYMDHMS();
                Result result = ftpUtil.FTPUploadFile(fpath + newFileName, ftpDestPath);
                String jsonStr = "";
                String httpTime = DateUtil.getCurrDateStringYMDHMS();
                String resourceTaskId = null;
                String strResult = null;
                // On FTP failure jsonStr stays "" and strResult stays null, so the history rows
                // below record an empty request and no result.
                if (result.getCode() != GlobalConstant.SUCCESS_CODE) {
                    slt = result.getDesc();
                } else {
                    logger.info("发送到FTPServer 成功" + ftpDestPath);
                    logger.info("组装报文");
                    JSONObject json = publishMessage(newFileName);
                    jsonStr = json.toString();
                    String url = env.getProperty("http.remote.url.resource");
                    String urlserv = env.getProperty("http.remote.url.resource.create");
                    strResult = pushMessage.pushServerByMsg(jsonStr, url, urlserv);
                    JSONObject jmsg = JSONObject.parseObject(strResult);
                    Msg omsg = JSONObject.toJavaObject(jmsg, Msg.class);
                    Result remoteResult = omsg.getBody().getResult();
                    logger.info("desc=" + remoteResult.getDesc());
                    String remoteCode;
                    // The remote result may carry its status in code or in resultCode; code wins
                    // when it is non-empty.
                    if (StringUtils.isEmpty(remoteResult.getCode())) {
                        remoteCode = remoteResult.getResultCode();
                    } else {
                        remoteCode = remoteResult.getCode();
                    }
                    logger.info("code=" + remoteCode);
                    // Both full and partial success count as success here and return "上传成功".
                    if (remoteCode.equals(GlobalConstant.SUCCESS)
                            || remoteCode.equals(GlobalConstant.PART_SUCCESS)) {
                        IResponse response = omsg.getBody().getResponse();
                        String responseText = response.toString();
                        //此处为获取RESOURCETASKID
                        JSONObject jresponse = JSONObject.parseObject(responseText);
                        ResUploadResource res = JSONObject.toJavaObject(jresponse, ResUploadResource.class);
                        if (res != null) {
                            // resourceTaskId stays null if the response does not map to
                            // ResUploadResource.
                            resourceTaskId = res.getResourceTaskId();
                        }
                        slt = "上传成功";

                    } else {
                        slt = remoteResult.getDesc();
                        logger.info("slt=" + slt);
                    }
                }
                logger.info("resourceTaskId=" + resourceTaskId);
                // History is written whether the FTP or remote step succeeded or not, as long as
                // no exception was thrown earlier.
                UploadHistory uploadHistory = uploadHistory(file, props, despath, jsonStr, newFileName, ftpTime,
                        httpTime, resourceTaskId, strResult);
                schedulerJobSvImpl.addUploadHistory(uploadHistory);

                UploadBlobHistory uploadBlobHistory = new UploadBlobHistory();
                // The blob row reuses the generated upload log id, which links the two records.
                uploadBlobHistory.setUploadBlobHistoryId(uploadHistory.getDISP_UPLOAD_LOG_ID());
                uploadBlobHistory.setHttpContent(jsonStr);
                // the push result is stored split in two halves
                String firstHalf = strResult == null ? null : strResult.substring(0, strResult.length() / 2);
                String secondHalf = strResult == null ? null : strResult.substring(strResult.length() / 2);
                uploadBlobHistory.setHttpResultContent(firstHalf);
                uploadBlobHistory.setResultContent(secondHalf);
                uploadBlobHistory.setCreateTime(DateUtil.getCurrDateStringYMDHMS());
                uploadBlobHistory.setLastUpdateTime(DateUtil.getCurrDateStringYMDHMS());
                schedulerJobSvImpl.addUploadBlobHistory(uploadBlobHistory);
            } catch (Exception e) {
                e.printStackTrace();
                slt = "上传失败," + e.getMessage();
            }
        } else {
            slt = "上传失败，因为文件是空的.";
        }
        logger.info("upload slt=" + slt);
        return slt;
    }

    /**
     * Builds the history entity only and does not save it. InetAddress.getLocalHost can throw
     * UnknownHostException, which uploadFile's catch turns into a failure message.
     */
    private UploadHistory uploadHistory(MultipartFile file, Properties props, String despath, String jsonStr,
                                        String ftpName, String ftpTime, String httpTime, String resourceTaskId, String strResult)
            throws UnknownHostException {
        long uploadLogId = IdWorker.getSingleton(1L, 1L).nextId();
        UploadHistory uploadHistory = new UploadHistory();
        uploadHistory.setDISP_UPLOAD_LOG_ID(String.valueOf(uploadLogId));
        UserInfo userInfo = new UserInfo();
        // Unlike despath, this stores the client-supplied name before path stripping, encoded with
        // the platform default charset.
        uploadHistory.setORIG_FILENAME(file.getOriginalFilename().getBytes());
        uploadHistory.setORIG_FILEPATH(props.getProperty("location.fpath"));
        // The recorded IP is this server's own host address, not the uploading client's.
        InetAddress addr = InetAddress.getLocalHost();
        String ip = addr.getHostAddress();
        uploadHistory.setORIG_HOSTIP(ip);
        uploadHistory.setUSER_ID(userInfo.getCurrUser().getUserId());
        uploadHistory.setUSER_NAME(userInfo.getCurrUser().getUserName());
        // FTP_FILEPATH holds the local despath where the text copy was written, while FTP_FILENAME
        // holds the archive name sent to FTP.
        uploadHistory.setFTP_FILEPATH(despath);
        uploadHistory.setFTP_FILENAME(ftpName);
        uploadHistory.setFTP_UPLOADTIME(ftpTime);
        uploadHistory.setHTTP_CONTENT(jsonStr);
        uploadHistory.setHTTP_SENDTIME(httpTime);
        uploadHistory.setCREATTIME(DateUtil.getCurrDateStringYMDHMS());
        uploadHistory.setRESOURCETASKID(resourceTaskId);
        uploadHistory.setSTR_RESULT(strResult);

        return uploadHistory;
    }

    /**
     * Builds the request that tells the remote service which archive to import. Only the bare
     * archive name is sent as the path, without the FTP destination directory.
     */
    private JSONObject publishMessage(String newFileName) {
        String busCode = GlobalConstant.SOURCE_IMPORT_001;
        String routeSoaId = "SOURCE";
        String soaId = "TASK";
        String importType = "2";
        ReqUploadResource req = new ReqUploadResource();
        req.setType(importType);
        UploadResourceCont content = new UploadResourceCont();
        content.setPath(newFileName);
        req.setContent(content);
        req.setProvider("task_center");
        // 统一公共消息头
        Msg msg = msgUtil.genReqMsg(busCode, routeSoaId, soaId, req, "");
        JSONObject json = (JSONObject) JSONObject.toJSON(msg);
        Head head = msg.getHead();
        Origin origin = head.getOrigin();
        String sessionId = origin.getSessionId();
        logger.info("json=" + json);
        logger.info("SessionId= " + sessionId);

        return json;
    }

}
