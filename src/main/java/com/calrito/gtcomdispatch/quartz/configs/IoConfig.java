/*
 * Spring configuration bean that receives the local path settings and FTP server settings through
 * @Value placeholders. It returns them as a java.util.Properties object from IoProperties.
 */
package com.calrito.gtcomdispatch.quartz.configs;

import java.util.Properties;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;
import org.springframework.stereotype.Component;

@Configuration
@ConfigurationProperties(prefix = "application", ignoreUnknownFields = false)
@Component 
public class IoConfig {
	
	
	@Value("${location.despath}")
	private String despath;
	
	@Value("${location.fpath}")
	private String fpath ;
	
	
	@Value("${ftpserver.ftpUser}")
	private String ftpUser;
	
	@Value("${ftpserver.ftpPwd}")
	private String ftpPwd;
	
	@Value("${ftpserver.port}")
	private String port;
	
	@Value("${ftpserver.ftpip}")
	private String ftpip;
	
	@Value("${ftpserver.destPath}")
	private String destPath;

	public  Properties IoProperties() {
        Properties prop = new Properties();  
        prop.put("location.despath", despath);  
        prop.put("location.fpath", fpath);  
        prop.put("ftpserver.ftpUser", ftpUser);
        prop.put("ftpserver.ftpPwd", ftpPwd);
        prop.put("ftpserver.port", port);
        prop.put("ftpserver.ftpip", ftpip);
        prop.put("ftpserver.destPath", destPath);
        return prop;
    }
	 
}
