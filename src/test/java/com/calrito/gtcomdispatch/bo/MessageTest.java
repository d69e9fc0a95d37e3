/*
 * Drives the collector-facing endpoints nctasks, updateTask, taskcs, notify and heartbeat through
 * MockMvc. Tasks are registered with ISchedulerJobSv.addTaskJob, and requests are wrapped in the
 * head/body/request envelope these endpoints read. Each test checks both the JSON reply and the
 * rows and Redis keys the endpoint leaves behind.
 */
package com.calrito.gtcomdispatch.bo;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.calrito.gtcomdispatch.DispatchTestBase;
import com.calrito.gtcomdispatch.entity.Task;
import com.calrito.gtcomdispatch.quartz.interfaces.ISchedulerJobSv;
import com.jayway.jsonpath.JsonPath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

class MessageTest extends DispatchTestBase {

	@Autowired
	ISchedulerJobSv schedulerJobSvImpl;

	/**
	 * Builds a task whose URL and resource id derive from domain and id. Identification and the
	 * 14-digit compact last update time are passed through, and create time equals last update
	 * time.
	 */
	private void task(String id, String domain, String identification, String lastUpdateTime) {
		Task task = new Task();
		task.setDISP_TASK_ID(id);
		task.setDOMAIN(domain);
		task.setURL("http://" + domain + "/");
		task.setDISP_RESOURCE_ID("res-" + id);
		task.setInterval("1");
		task.setIdentification(identification);
		task.setCREATE_TIME(lastUpdateTime);
		task.setLAST_UPDATE_TIME(lastUpdateTime);
		schedulerJobSvImpl.addTaskJob(task);
	}

	/**
	 * The request text is spliced in raw, so it must already be valid JSON.
	 */
	private ResultActions call(String path, String request) throws Exception {
		return mvc.perform(post("/" + path).contentType(MediaType.APPLICATION_JSON)
				.content("{\"head\":{},\"body\":{\"request\":" + request + "}}"));
	}

	@Test
	void ncTasksHandsOutAtMostMaxCountEachOnce() throws Exception {
		// Neither task has an identification; nc1 has the older last update time and is expected
		// first when maxCount is 1.
		task("nc1", "a.example", null, "20260101100000");
		task("nc2", "b.example", null, "20260101100001");
		// Of a.example's URL rows, only the URL_TYPE 2 one joins urlList, after the task's own
		// URL.
		jdbc.update("INSERT INTO DISP_RESOURCE_URL (DISP_RESOURCE_ID, DOMAIN, URL, URL_TYPE) VALUES"
				+ " ('u1', 'a.example', 'http://a.example/list', '2'), ('u2', 'a.example', 'http://a.example/one', '1')");

		call("nctasks", "{\"maxCount\":\"1\"}")
				.andExpect(jsonPath("$.body.response.tasks[*].taskid", contains("nc1")))
				.andExpect(jsonPath("$.body.response.tasks[0].identification").value("4"))
				.andExpect(jsonPath("$.body.response.tasks[0].urlList", contains("http://a.example/", "http://a.example/list")));
		// Handing out marks the task: identification 4, a search time, and a Redis key named by
		// the task id that expires within 300 seconds.
		Map<String, Object> row = jdbc.queryForMap("SELECT IDENTIFICATION, SEARCH_TIME FROM DISP_TASK WHERE DISP_TASK_ID = 'nc1'");
		assertThat(row.get("IDENTIFICATION")).isEqualTo("4");
		assertThat(row.get("SEARCH_TIME")).isNotNull();
		assertThat(redis.getExpire("nc1")).isBetween(1L, 300L);

		// nc1 is now marked, so the next call yields nc2 and the third finds nothing; the reply
		// for nc2 is kept once in DISP_TASK_BLOB.
		call("nctasks", "{\"maxCount\":\"1\"}").andExpect(jsonPath("$.body.response.tasks[*].taskid", contains("nc2")));
		call("nctasks", "{\"maxCount\":\"1\"}").andExpect(jsonPath("$.body.response.tasks").isEmpty());
		assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM DISP_TASK_BLOB WHERE HTTP_RESULT_CONTENT LIKE '%nc2%'", Integer.class)).isEqualTo(1);
	}

	@Test
	void collectorsFetchingTogetherAreNotHandedTheSameTask() throws Exception {
		for (int i = 0; i < 6; i++) {
			task("co" + i, "c" + i + ".example", null, "2026010110000" + i);
		}
		// Three collectors asking for 2 each at once must together get all 6 tasks with no
		// repeats, so no task is handed out twice and no collector comes back short.
		ExecutorService collectors = Executors.newFixedThreadPool(3);
		List<Future<String>> replies = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			replies.add(collectors.submit(() -> call("nctasks", "{\"maxCount\":\"2\"}").andReturn().getResponse().getContentAsString()));
		}
		List<String> handed = new ArrayList<>();
		for (Future<String> reply : replies) {
			handed.addAll(JsonPath.read(reply.get(), "$.body.response.tasks[*].taskid"));
		}
		collectors.shutdown();
		assertThat(handed).hasSize(6).doesNotHaveDuplicates();
	}

	@Test
	void ncTasksSkipsTaskWhoseIdIsStillInRedis() throws Exception {
		task("kept", "a.example", null, "20260101100000");
		task("free", "b.example", "", "20260101100001");
		// The Redis key alone holds back kept even with maxCount 5; free shows an empty
		// identification is eligible like a null one.
		redis.opsForValue().set("kept", "handed out earlier");

		call("nctasks", "{\"maxCount\":\"5\"}").andExpect(jsonPath("$.body.response.tasks[*].taskid", contains("free")));
	}

	@Test
	void updateTaskSortsIntoDeleteUpdateOrLeftOut() throws Exception {
		// gone has identification 2 and is listed for deletion whatever its time. newer's stored
		// time is later than the collector's and comes back formatted with separators. same is
		// older and left out.
		task("gone", "a.example", "2", "20260101100000");
		task("newer", "b.example", "1", "20260301100000");
		task("same", "c.example", "1", "20260101100000");

		call("updateTask", "{\"tasks\":[{\"taskId\":\"gone\",\"updateTime\":\"2026-02-01 00:00:00\"},"
				+ "{\"taskId\":\"newer\",\"updateTime\":\"2026-02-01 00:00:00\"},"
				+ "{\"taskId\":\"same\",\"updateTime\":\"2026-02-01 00:00:00\"}]}")
				.andExpect(jsonPath("$.body.response.deleteTasks", contains("gone")))
				.andExpect(jsonPath("$.body.response.updateTasks[*].taskid", contains("newer")))
				.andExpect(jsonPath("$.body.response.updateTasks[0].updateTime").value("2026-03-01 10:00:00"));
	}

	@Test
	void taskcsCreatesTheResultThenCountsEachReport() throws Exception {
		// The first report creates the result row with REPORT_COUNT 1, and the reply echoes the
		// request under body.request.
		task("rep", "a.example", "4", "20260101100000");

		call("taskcs", "{\"tasks\":[{\"taskId\":\"rep\",\"drillCount\":\"3\"}]}")
				.andExpect(jsonPath("$.body.result.code").value("OK"))
				.andExpect(jsonPath("$.body.request.tasks[0].taskId").value("rep"));
		assertThat(jdbc.queryForObject("SELECT REPORT_COUNT FROM DISP_TASK_RESULT WHERE TASK_ID = 'rep'", String.class)).isEqualTo("1");

		// The second report comes as a form parameter named data instead of a JSON body. It raises
		// REPORT_COUNT to 2, replaces DRILL_COUNT with 7, resets identification to 1 and refreshes
		// LAST_UPDATE_TIME.
		mvc.perform(post("/taskcs").param("data", "{\"head\":{},\"body\":{\"request\":{\"tasks\":[{\"taskId\":\"rep\",\"drillCount\":\"7\"}]}}}"))
				.andExpect(jsonPath("$.body.result.code").value("OK"));
		Map<String, Object> result = jdbc.queryForMap("SELECT REPORT_COUNT, DRILL_COUNT FROM DISP_TASK_RESULT WHERE TASK_ID = 'rep'");
		assertThat(result.get("REPORT_COUNT")).isEqualTo("2");
		assertThat(result.get("DRILL_COUNT")).isEqualTo("7");
		Map<String, Object> task = jdbc.queryForMap("SELECT IDENTIFICATION, LAST_UPDATE_TIME FROM DISP_TASK WHERE DISP_TASK_ID = 'rep'");
		assertThat(task.get("IDENTIFICATION")).isEqualTo("1");
		assertThat(task.get("LAST_UPDATE_TIME").toString()).doesNotStartWith("2026-01-01");
	}

	@Test
	void notifyAndHeartbeatAnswer() throws Exception {
		// notify answers an empty JSON object whatever the body holds.
		mvc.perform(post("/notify").content("task failed")).andExpect(content().string("{}"));
		mvc.perform(get("/heartbeat")).andExpect(jsonPath("$.datetime").isNotEmpty());
	}

	@Test
	void emptyRequestAnswersUnknown() throws Exception {
		// With no body, nctasks puts the UNKNOWN code under body.result, but updateTask puts it at
		// top-level result.
		mvc.perform(post("/nctasks")).andExpect(jsonPath("$.body.result.code").value("UNKNOWN"));
		mvc.perform(post("/updateTask")).andExpect(jsonPath("$.result.code").value("UNKNOWN"));
	}
}
