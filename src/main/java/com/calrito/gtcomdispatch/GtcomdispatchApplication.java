/*
 * Starts the Spring Boot application, creates MyBatis mapper proxies for the interfaces in the
 * quartz dao package, and registers a single RestTemplate bean.
 */
package com.calrito.gtcomdispatch;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.web.client.RestTemplate;

@SpringBootApplication
@MapperScan("com.calrito.gtcomdispatch.quartz.dao")
public class GtcomdispatchApplication {

	public static void main(String[] args) {
		// The context is refreshed inside this call, so beans, mappers and the RestTemplate exist
		// only once it has returned.
		SpringApplication.run(GtcomdispatchApplication.class, args);
	}

	/**
	 * RestPushMessage fetches this bean by the name restTemplate through SpringContextUtil.
	 */
	@Bean
	public RestTemplate restTemplate() {
		// A RestTemplate with default settings, since no timeouts or interceptors are set here.
		return new RestTemplate();
	}
}
