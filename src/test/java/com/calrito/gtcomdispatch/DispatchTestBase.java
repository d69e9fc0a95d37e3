/*
 * Gives all test classes one shared Spring Boot context on fixed ports, with its own database
 * schema and Redis database 1. The static initializer starts two Python child processes once:
 * stubs/resource_center.py, fed a generated JSON file of 27 resources, and a pyftpdlib server
 * rooted at FTP_DIR. It blocks until the script logs its ready line. Before each test, ten DISP_
 * tables and the Redis database are emptied. Subclasses call makeJob to create a paused job
 * through REST, then fire to run it once and wait, so its effects can be asserted right after.
 */
package com.calrito.gtcomdispatch;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeEach;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.impl.matchers.KeyMatcher;
import org.quartz.listeners.JobListenerSupport;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/**
 * One Spring context for all tests, on a test database and Redis database of its own, talking to
 * the resource center stand-in of stubs/ started on a test port with the resources seeded below,
 * and to an FTP server (pyftpdlib) on a test port.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT, properties = {
		"server.port=18090",
		"spring.datasource.url=jdbc:mariadb://localhost:3306/gtcomdispatch_test?createDatabaseIfNotExist=true",
		"spring.redis.database=1",
		"http.remote.url.resource=http://localhost:18091/",
		"http.heart.url=http://localhost:18091/heart",
		"ftpserver.port=12121" })
@AutoConfigureMockMvc
public abstract class DispatchTestBase {

	// Merged stdout and stderr of the resource center script; polled below for its ready line and
	// read by stubLog, so tests can check the requests the script received.
	protected static final File STUB_LOG;

	/** The FTP server's folder, where uploads land and the stand-in reads them from. */
	protected static final File FTP_DIR;

	// Output of the FTP server; UploadTest counts closed sessions in it.
	protected static final File FTP_LOG;

	static {
		// Any failure, including the readiness timeout, is rethrown as IllegalStateException,
		// which fails class initialization so no subclass test runs on a half-started setup.
		try {
			StringBuilder seed = new StringBuilder("[");
			// paged.example: 2 URL-type resources first, then 23 more, so the first page of 20 pages on.
			for (int i = 1; i <= 25; i++) {
				// Worked example: i = 1 gives paged-01 with rank 2 (1 % 5 + 1) and urlType 2; i =
				// 3 gives paged-03 with rank 4 and urlType 1; i = 5 gives rank 1. Every entry ends
				// in a comma, which the two mixed entries below close into a valid array.
				seed.append(String.format("{\"resourceId\":\"paged-%02d\",\"domain\":\"paged.example\",\"url\":\"http://paged.example/%d\","
						+ "\"status\":\"1\",\"rank\":\"%d\",\"urlType\":\"%s\",\"categoryId\":\"5\",\"createTime\":\"2026-01-10 00:00:00\"},",
						i, i, i % 5 + 1, i <= 2 ? "2" : "1"));
			}
			// mixed-1 has status 1; mixed-2 has status 2, title Checked, and later create and
			// publish times, so SchedulerTaskTest can tell create-time, like and publish-window
			// queries apart.
			seed.append("{\"resourceId\":\"mixed-1\",\"domain\":\"mixed.example\",\"url\":\"http://mixed.example/\",\"title\":\"Mixed\",\"status\":\"1\","
					+ "\"rank\":\"2\",\"urlType\":\"1\",\"createTime\":\"2026-02-01 00:00:00\",\"publishTime\":\"2026-02-02 00:00:00\"},"
					+ "{\"resourceId\":\"mixed-2\",\"domain\":\"mixed.example\",\"url\":\"http://mixed.example/b\",\"title\":\"Checked\",\"status\":\"2\","
					+ "\"rank\":\"3\",\"urlType\":\"1\",\"createTime\":\"2026-03-01 00:00:00\",\"publishTime\":\"2026-03-05 00:00:00\"}]");
			File data = File.createTempFile("resources", ".json");
			Files.writeString(data.toPath(), seed);
			STUB_LOG = File.createTempFile("resource_center", ".log");
			FTP_DIR = Files.createTempDirectory("ftp").toFile();
			FTP_LOG = File.createTempFile("ftp", ".log");
			// The script path is relative, so the JVM must run from the project root; the script
			// also gets FTP_DIR so it can read uploaded archives.
			Process stub = new ProcessBuilder("python3", "stubs/resource_center.py", "--port", "18091", "--data", data.getPath(),
					"--ftp-dir", FTP_DIR.getPath()).redirectErrorStream(true).redirectOutput(STUB_LOG).start();
			// -w allows writes; the user, password and port must match the application's FTP
			// settings, and UploadTest restores ftpPwd to this same password.
			Process ftp = new ProcessBuilder("/usr/bin/python3", "-m", "pyftpdlib", "-i", "127.0.0.1", "-p", "12121", "-w",
					"-u", "dispatch", "-P", "dispatch", "-d", FTP_DIR.getPath()).redirectErrorStream(true)
					.redirectOutput(FTP_LOG).start();
			// The processes are stopped only by these hooks, when the test JVM exits.
			Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
			Runtime.getRuntime().addShutdownHook(new Thread(ftp::destroy));
			// Polls every 100 ms and gives up after 300 tries, about 30 seconds, putting the whole
			// log in the error; only the script is waited for, not the FTP server.
			for (int i = 0; !Files.readString(STUB_LOG.toPath()).contains("stand-in on port"); i++) {
				if (i == 300) {
					throw new IllegalStateException(Files.readString(STUB_LOG.toPath()));
				}
				Thread.sleep(100);
			}
		} catch (Exception e) {
			throw new IllegalStateException("resource center stand-in did not start", e);
		}
	}

	@Autowired
	protected MockMvc mvc;

	@Autowired
	protected JdbcTemplate jdbc;

	@Autowired
	protected StringRedisTemplate redis;

	@Autowired
	protected Scheduler scheduler;

	@BeforeEach
	void cleanData() {
		// Quartz jobs are not touched here and outlive a test, which is why tests build job names
		// with unique.
		for (String table : new String[] { "DISP_RESOURCE", "DISP_RESOURCE_URL", "DISP_RESOURCE_HISTORY", "DISP_RESOURCE_BLOB",
				"DISP_TASK", "DISP_TASK_RESULT", "DISP_TASK_BLOB", "DISP_UPLOAD_LOG", "DISP_UPLOAD_BLOB", "DISP_SERVICE_CODE" }) {
			jdbc.update("DELETE FROM " + table);
		}
		// flushDb empties only the selected database, index 1 from the properties above.
		redis.getConnectionFactory().getConnection().flushDb();
	}

	/** A name no earlier run used, so tests do not meet each other's jobs. */
	protected static String unique(String prefix) {
		return prefix + System.nanoTime();
	}

	// Returns the whole log so far, including earlier tests' requests, so checks against it need
	// unique values.
	protected static String stubLog() throws Exception {
		return Files.readString(STUB_LOG.toPath());
	}

	/** Makes the job through the REST API and pauses it, so that only fire() runs it. */
	protected void makeJob(String json) throws Exception {
		// Expecting code OK makes a refused job fail the test here; the job key is then read back
		// from the same JSON's jobName and jobGroup.
		mvc.perform(post("/job/change/quartz/postQuartzByJobAndTrigger").contentType(MediaType.APPLICATION_JSON).content(json))
				.andExpect(jsonPath("$.code").value("OK"));
		JSONObject job = JSONObject.parseObject(json);
		scheduler.pauseJob(JobKey.jobKey(job.getString("jobName"), job.getString("jobGroup")));
	}

	/** Fires the job at once and waits until it has run. */
	protected void fire(String name, String group) throws Exception {
		JobKey key = JobKey.jobKey(name, group);
		// The listener is added before triggerJob so a quick run cannot finish unheard; KeyMatcher
		// limits it to this job.
		CountDownLatch done = new CountDownLatch(1);
		JobListenerSupport listener = new JobListenerSupport() {
			@Override
			public String getName() {
				return "test-" + name;
			}

			@Override
			public void jobWasExecuted(JobExecutionContext context, JobExecutionException jobException) {
				// Quartz calls this also when the job threw, so fire returns after a failing run
				// too.
				done.countDown();
			}
		};
		scheduler.getListenerManager().addJobListener(listener, KeyMatcher.keyEquals(key));
		try {
			scheduler.triggerJob(key);
			// Waits up to 60 seconds; a timeout fails the test instead of hanging.
			assertThat(done.await(60, TimeUnit.SECONDS)).isTrue();
		} finally {
			// Removing the listener keeps later fires of the same job from counting down a stale
			// latch and stops listeners piling up.
			scheduler.getListenerManager().removeJobListener(listener.getName());
		}
	}
}
