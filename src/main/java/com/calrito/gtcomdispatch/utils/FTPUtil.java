/*
 * Uploads one local file to an FTP server whose host, port, user and password come from IoConfig's
 * properties. connectServer opens a client and logs in. FTPUploadFile calls it, sets passive,
 * stream and binary modes, moves into destPath when one is given, stores the file under its local
 * name and reports the outcome as a Result instead of throwing.
 */
package com.calrito.gtcomdispatch.utils;

import com.calrito.gtcomdispatch.msg.entity.Result;
import com.calrito.gtcomdispatch.quartz.configs.IoConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Ftp 工具类
 */
@Service
public class FTPUtil {

    @Autowired
    private IoConfig ioConfig;
    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * The result code is SUCCESS_CODE only when the file was stored in destPath. A refused login,
     * directory change or store gives ERROR with the reason in the description. The connection is
     * closed either way.
     */
    public Result FTPUploadFile(String filePath,String destPath) {
        Result result = new Result();
        FTPClient ftpClient = null;
        InputStream input = null;
        try {
            System.out.println("开始上传 : " + new Date());
            ftpClient = connectServer();
            // These settings follow connectServer because commons-net resets the data-connection
            // mode to active on connect.
            ftpClient.enterLocalPassiveMode();//传输状态
            ftpClient.setFileTransferMode(FTP.STREAM_TRANSFER_MODE);
            // 设置文件类型（二进制）
            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
            // 上传文件
            File localFile = new File(filePath);

            // A missing local file throws here and ends as ERROR with the exception message.
            input = new FileInputStream(localFile);

            logger.info("源文件 : " + localFile.getPath());
            logger.info("目标文件 :  " + destPath+localFile.getName());

            // A null or empty destPath skips the change, so the file lands in the login directory.
            if(StringUtils.isNotEmpty(destPath) && !ftpClient.changeWorkingDirectory(destPath)){
                throw new IOException("目标目录不存在 " + destPath);
            }
            boolean stored = ftpClient.storeFile(localFile.getName(), input);
            logger.info("完成上传 : " + new Date());
            if (stored) {
                logger.info("上传文件成功！");
            } else {
                logger.info("上传文件失败！");
                throw new IOException("上传文件失败 " + ftpClient.getReplyString().trim());
            }
            // The finally block closes the stream again to cover the failure paths; a second close
            // of a FileInputStream has no effect.
            input.close();
            result.setCode(GlobalConstant.SUCCESS_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            logger.info("Exception e="+e.getMessage());
            result.setCode(GlobalConstant.ERROR);
            result.setDesc(e.getMessage());
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (ftpClient != null && ftpClient.isConnected()) {
                    // logout sits in try/finally so disconnect runs even when logout throws; such
                    // an IOException is printed and leaves the result as already set.
                    try {
                        ftpClient.logout();
                    } finally {
                        ftpClient.disconnect();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * A refused connect or login is printed, the connection closed and the exception thrown on.
     */
    public FTPClient connectServer() throws IOException {
        boolean connected = false;
        Properties p = ioConfig.IoProperties();
        String sport = p.getProperty("ftpserver.port");
        String ftpUser= p.getProperty("ftpserver.ftpUser");  //ftp用户名
        String ftpPwd =  p.getProperty("ftpserver.ftpPwd"); //ftp密码
        // Port 21 is used when ftpserver.port is empty or missing; a non-numeric value throws
        // NumberFormatException before any connection is made.
        int port = 21;
        if(StringUtils.isNotEmpty(sport)){
            port = Integer.parseInt(sport);
        }
        String ftpip =  p.getProperty("ftpserver.ftpip"); //ftp 服务器ip地址
        logger.info("ftpip="+ftpip);
        logger.info("ftpUser="+ftpUser);
        logger.info("ftpport="+port);
        FTPClient ftpClient = new FTPClient();
        try {
            // Set before connect so commands and file names go out in UTF-8.
            ftpClient.setControlEncoding("UTF-8");
            ftpClient.setDefaultPort(port);
            ftpClient.connect(ftpip);
            boolean login = ftpClient.login(ftpUser, ftpPwd);
            int reply = ftpClient.getReplyCode();
            logger.info("FTPServer 响应code "+reply);
            if (!login) {
                throw new IOException("FTPServer 登录失败 " + reply);
            }
            // 120000 ms gives a two-minute timeout on data-connection reads.
            ftpClient.setDataTimeout(120000);
            connected = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            if (ftpClient.isConnected()) {
                ftpClient.disconnect();
            }
            throw ex;
        }
        logger.info("链接ftpserver "+connected);
        return ftpClient;

    }
}
