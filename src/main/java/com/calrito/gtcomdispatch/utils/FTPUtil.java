package com.calrito.gtcomdispatch.utils;

import com.calrito.gtcomdispatch.msg.entity.Result;
import com.calrito.gtcomdispatch.quartz.configs.IoConfig;

import java.io.File;
import java.io.FileInputStream;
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
     * The result code is SUCCESS_CODE whenever no exception occurs, including when storeFile
     * returns false; that case is only logged.
     */
    public Result FTPUploadFile(String filePath,String destPath) {
        Result result = new Result();
        try {
            System.out.println("开始上传 : " + new Date());
            FTPClient ftpClient = connectServer();
            // In passive mode the client opens the data connection, which works when the client is
            // behind NAT or a firewall.
            ftpClient.enterLocalPassiveMode();//传输状态
            // Stream mode with binary file type sends bytes unchanged; ASCII type would rewrite
            // line endings.
            ftpClient.setFileTransferMode(FTP.STREAM_TRANSFER_MODE);
            // 设置文件类型（二进制）
            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
            // 上传文件
            File localFile = new File(filePath);

            InputStream input = new FileInputStream(localFile);

            logger.info("源文件 : " + localFile.getPath());
            logger.info("目标文件 :  " + destPath+localFile.getName());

            // destPath is used only as a directory to change into. The remote file always keeps
            // the local file name.
            if(StringUtils.isNotEmpty(destPath)){
                ftpClient.changeWorkingDirectory(destPath);
            }
            boolean flag = ftpClient.storeFile(localFile.getName(), input);
            logger.info("完成上传 : " + new Date());
            if (flag) {
                logger.info("上传文件成功！");
            } else {
                logger.info("上传文件失败！");
            }
            input.close();
            result.setCode(GlobalConstant.SUCCESS_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            logger.info("Exception e="+e.getMessage());
            result.setCode(GlobalConstant.ERROR);
            result.setDesc(e.getMessage());
        }
        return result;
    }


    /**
     * Connect or login failures are only printed and the client is still returned, so errors
     * surface in later calls on it.
     */
    public FTPClient connectServer() {
        boolean b = false;
        Properties p = ioConfig.IoProperties();
        String sport = p.getProperty("ftpserver.port");
        String ftpUser= p.getProperty("ftpserver.ftpUser");  //ftp用户名
        String ftpPwd =  p.getProperty("ftpserver.ftpPwd"); //ftp密码
        // Defaults to 21, the standard FTP control port, when ftpserver.port is empty. A
        // non-numeric value throws NumberFormatException out of this method.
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
            // Must be set before connect so that non-ASCII file and directory names are sent as
            // UTF-8.
            ftpClient.setControlEncoding("UTF-8");
            // Makes connect(host) below use the configured port.
            ftpClient.setDefaultPort(port);
            ftpClient.connect(ftpip);
            ftpClient.login(ftpUser, ftpPwd);
            int reply = ftpClient.getReplyCode();
            logger.info("FTPServer 响应code "+reply);
            // 120000 ms is two minutes for reads on the data connection.
            ftpClient.setDataTimeout(120000);
            b = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        logger.info("链接ftpserver "+b);
        return ftpClient;

    }
}
