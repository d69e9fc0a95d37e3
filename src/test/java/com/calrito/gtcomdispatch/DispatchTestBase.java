package com.calrito.gtcomdispatch;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

/**
 * One Spring context for all tests, on a test database and Redis database of its own.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT, properties = {
		"server.port=18090",
		"spring.datasource.url=jdbc:mariadb://localhost:3306/gtcomdispatch_test?createDatabaseIfNotExist=true",
		"spring.redis.database=1" })
@AutoConfigureMockMvc
public abstract class DispatchTestBase {

	@Autowired
	protected MockMvc mvc;

	/** A name no earlier run used, so tests do not meet each other's jobs and rows. */
	protected static String unique(String prefix) {
		return prefix + System.nanoTime();
	}
}
