/*
 * Posts a single form field named data to a remote HTTP endpoint and returns the response body as
 * a String, fetching the restTemplate bean from the Spring context on each call. pushServerByMsg
 * builds the address from a base URL, falling back to the http.remote.url property when none is
 * passed, plus an optional suffix; pushServerHeart posts to the URL it is given unchanged.
 */
package com.calrito.gtcomdispatch.rest;

import com.calrito.gtcomdispatch.utils.SpringContextUtil;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * 提交数据
 *
 */
@Service
public class RestPushMessage {
    private Logger logger = LoggerFactory.getLogger(getClass());
    @Autowired
    Environment env;

    public String pushServerByMsg(String data, String url,String urlserv) {
        RestTemplate restTemplate = (RestTemplate) SpringContextUtil.getBean("restTemplate");
        logger.info("url="+url);
        if(StringUtils.isEmpty(url)){
            url =  env.getProperty("http.remote.url");
        }
        // Base and suffix are joined with no separator added, so a base without a trailing slash
        // needs a suffix that starts with one.
        String turl = url;
        if(StringUtils.isNotEmpty(urlserv)){
            turl = turl+urlserv;
        }
        logger.info("turl="+turl);
        MultiValueMap<String, Object> map = new LinkedMultiValueMap<String, Object>();
        map.add("data", data);
        String result = restTemplate.postForObject(turl, map, String.class);
        return result;
    }
    public String pushServerHeart(String data, String url) {
        RestTemplate restTemplate = (RestTemplate) SpringContextUtil.getBean("restTemplate");
        logger.info("str="+data);
        logger.info("url="+url);
        MultiValueMap<String, Object> map = new LinkedMultiValueMap<String, Object>();
        map.add("data", data);
        String result = restTemplate.postForObject(url, map, String.class);
        return  result;
    }
}
