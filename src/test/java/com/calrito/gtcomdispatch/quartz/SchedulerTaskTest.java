/*
 * Runs each kind of scheduled job end to end: makeJob creates it paused through REST, and fire
 * runs it once. Each test then checks database rows, the resource center script's log and the /job
 * query endpoints. Remote resources come from the seeded paged.example and mixed.example data of
 * DispatchTestBase, and local ones are inserted with resource. The unique job name stamped on rows
 * ties them to this run.
 */
package com.calrito.gtcomdispatch.quartz;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.calrito.gtcomdispatch.DispatchTestBase;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class SchedulerTaskTest extends DispatchTestBase {

	/**
	 * jobName and jobGroup are both name; extra is appended raw and must start with a comma.
	 * Minute 30 only has to pass validation, since makeJob pauses the job.
	 */
	private String job(String name, String trigger, String extra) {
		return "{\"jobName\":\"" + name + "\",\"jobGroup\":\"" + name + "\",\"triggerName\":\"" + trigger + "\",\"minute\":\"30\"" + extra + "}";
	}

	private int count(String sql, Object... args) {
		return jdbc.queryForObject(sql, Integer.class, args);
	}

	/**
	 * Domain is fixed and URL_TYPE is 1; job name and group both take jobName, so a resource can
	 * belong to another job.
	 */
	private void resource(String id, String jobName, String rank, String categoryId) {
		jdbc.update("INSERT INTO DISP_RESOURCE (DISP_RESOURCE_ID, DOMAIN, URL, URL_TYPE, RANK, CATEGORY_ID, JOB_NAME, JOB_GROUP)"
				+ " VALUES (?, 'r.example', ?, '1', ?, ?, ?, ?)", id, "http://r.example/" + id, rank, categoryId, jobName, jobName);
	}

	@Test
	void searchResourceStoresEveryPageSplitByUrlTypeAndSearchesAgainNextTime() throws Exception {
		String name = unique("search");
		makeJob("{\"jobName\":\"" + name + "\",\"jobGroup\":\"" + name
				+ "\",\"triggerName\":\"searchResource\",\"searchTime\":\"2099-01-01 00:00:00\",\"queryCondition\":\"paged.example\"}");
		fire(name, name);

		// Of the 25 paged.example resources, the 23 with urlType 1 go to DISP_RESOURCE and the 2
		// with urlType 2 go to DISP_RESOURCE_URL.
		assertThat(count("SELECT COUNT(*) FROM DISP_RESOURCE WHERE JOB_NAME = ? AND URL_TYPE = '1'", name)).isEqualTo(23);
		assertThat(count("SELECT COUNT(*) FROM DISP_RESOURCE_URL WHERE JOB_NAME = ? AND URL_TYPE = '2'", name)).isEqualTo(2);
		// the run's row, the second page's and one for each URL-type item's domain query, all ended
		List<String> states = jdbc.queryForList("SELECT RUN_STATE FROM DISP_RESOURCE_HISTORY WHERE JOB_NAME = ?", String.class, name);
		assertThat(states).hasSize(4).containsOnly("2");
		String first = jdbc.queryForObject("SELECT RESOURCE_HISTORY_ID FROM DISP_RESOURCE_HISTORY WHERE JOB_NAME = ?"
				+ " ORDER BY RESOURCE_HISTORY_ID LIMIT 1", String.class, name);
		mvc.perform(get("/job/getHttpContent").param("historyId", first)).andExpect(content().string(containsString("paged.example")));
		// The first page's stored answer ends at paged-20, so a page holds 20 items and the last 5
		// need a second page.
		assertThat(jdbc.queryForObject("SELECT HTTP_RESULT_CONTENT FROM DISP_RESOURCE_BLOB WHERE BLOB_ID = ?", String.class, first))
				.contains("paged-20").doesNotContain("paged-21");

		fire(name, name);
		// A second run searches again and writes another 4 history rows, 8 in all.
		mvc.perform(get("/job/getResourceHistory").param("jobName", name).param("jobGroup", name)).andExpect(jsonPath("$.data.length()").value(8));
	}

	@Test
	void aOnePageSearchFollowsUpItsUrlTypeItems() throws Exception {
		// Ranks are i % 5 + 1, so rank 2 matches paged-01, 06, 11, 16 and 21: five items on one
		// page. Only paged-01 has urlType 2, hence one domain query and 2 history rows.
		String name = unique("onepage");
		makeJob("{\"jobName\":\"" + name + "\",\"jobGroup\":\"" + name + "\",\"triggerName\":\"searchResource\",\"searchTime\":\"2099-01-01 00:00:00\","
				+ "\"queryCondition\":\"paged.example\",\"rankMin\":\"2\",\"rankMax\":\"2\"}");
		fire(name, name);
		// paged-02 (rank 3) comes only from the domain query for the URL-type item paged-01
		assertThat(jdbc.queryForList("SELECT DISP_RESOURCE_ID FROM DISP_RESOURCE_URL WHERE JOB_NAME = ? ORDER BY 1", String.class, name))
				.containsExactly("paged-01", "paged-02");
		assertThat(count("SELECT COUNT(*) FROM DISP_RESOURCE_HISTORY WHERE JOB_NAME = ? AND RUN_STATE = '2'", name)).isEqualTo(2);
	}

	@Test
	void searchDoesNothingWhileAnEarlierRunIsGoing() throws Exception {
		String name = unique("overlap");
		makeJob("{\"jobName\":\"" + name + "\",\"jobGroup\":\"" + name
				+ "\",\"triggerName\":\"searchResource\",\"searchTime\":\"2099-01-01 00:00:00\",\"queryCondition\":\"mixed.example\"}");
		// A history row of this job still in RUN_STATE 1 makes the run stop before writing history
		// or resources.
		jdbc.update("INSERT INTO DISP_RESOURCE_HISTORY (RESOURCE_HISTORY_ID, JOB_NAME, JOB_GROUP, RUN_STATE) VALUES ('running', ?, ?, '1')", name, name);
		fire(name, name);
		assertThat(count("SELECT COUNT(*) FROM DISP_RESOURCE_HISTORY WHERE JOB_NAME = ?", name)).isEqualTo(1);
		assertThat(count("SELECT COUNT(*) FROM DISP_RESOURCE")).isZero();
	}

	@Test
	void searchResourceCreateUpdatesTheRowsItHasAndAddsTheOthers() throws Exception {
		String name = unique("create");
		// mixed-1 is already stored with an old title and an older create time.
		jdbc.update("INSERT INTO DISP_RESOURCE (DISP_RESOURCE_ID, DOMAIN, TITLE, URL_TYPE, CREATE_TIME) VALUES ('mixed-1', 'mixed.example', 'old', '1', '2025-05-05 05:05:05')");
		makeJob(job(name, "searchResourceCreate", ",\"queryCondition\":\"mixed\",\"isLike\":\"1\","
				+ "\"createStartTime\":\"2026-01-15 00:00:00\",\"createEndTime\":\"2026-03-15 00:00:00\""));
		// The stored mixed-1 takes the remote title and this job's name but keeps its own
		// CREATE_TIME, and mixed-2 is added. The log shows createStartTime sent to the resource
		// center as createTimeStart.
		fire(name, name);
		Map<String, Object> row = jdbc.queryForMap("SELECT TITLE, JOB_NAME, CREATE_TIME FROM DISP_RESOURCE WHERE DISP_RESOURCE_ID = 'mixed-1'");
		assertThat(row.get("TITLE")).isEqualTo("Mixed");
		assertThat(row.get("JOB_NAME")).isEqualTo(name);
		assertThat(row.get("CREATE_TIME").toString()).startsWith("2025-05-05");
		assertThat(jdbc.queryForObject("SELECT JOB_NAME FROM DISP_RESOURCE WHERE DISP_RESOURCE_ID = 'mixed-2'", String.class)).isEqualTo(name);
		assertThat(stubLog()).contains("\"createTimeStart\": \"2026-01-15 00:00:00\"");
	}

	@Test
	void renGongShenHeUpdatesStoredRowsOfThatStatusAndWindow() throws Exception {
		String name = unique("audit");
		// Both rows are stored with status 1. Only mixed-2 falls in the publish window with remote
		// status 2, so only it is overwritten; mixed-1 keeps its title and status.
		jdbc.update("INSERT INTO DISP_RESOURCE (DISP_RESOURCE_ID, TITLE, STATUS, URL_TYPE) VALUES ('mixed-1', 'keep', '1', '1'), ('mixed-2', 'old', '1', '1')");
		makeJob(job(name, "renGongShenHe", ",\"status\":\"2\",\"publishTimeStart\":\"2026-03-01 00:00:00\",\"publishTimeEnd\":\"2026-03-31 00:00:00\""));
		fire(name, name);
		assertThat(jdbc.queryForList("SELECT CONCAT(DISP_RESOURCE_ID, ':', TITLE, ':', STATUS) FROM DISP_RESOURCE ORDER BY 1", String.class))
				.containsExactly("mixed-1:keep:1", "mixed-2:Checked:2");
	}

	@Test
	void taskCreateMakesOneTaskPerResourceWithItsCategory() throws Exception {
		String name = unique("tasks");
		// imported has rank 99, the rank the upload import gives, and is expected to get category
		// 1 instead of its own 8. ranked keeps 7, a null category becomes -1, and other belongs to
		// another job and gets no task.
		resource("imported", name, "99", "8");
		resource("ranked", name, "3", "7");
		resource("plain", name, "4", null);
		resource("other", "someone-else", "1", null);
		makeJob(job(name, "taskCreate", ",\"oper\":\"add\",\"interval\":\"1\",\"maxCrawlDepth\":\"3\""));
		fire(name, name);
		// Firing twice still leaves one task per resource, each with maxCrawlDepth 3 from the job
		// and TASK_TYPE 1, and the three resources get RESOURCE_STATUS 1.
		fire(name, name);

		assertThat(jdbc.queryForList("SELECT CONCAT(DISP_RESOURCE_ID, ':', CATEGORY_ID, ':', MAXCRAWLDEPTH, ':', TASK_TYPE) FROM DISP_TASK ORDER BY 1", String.class))
				.containsExactly("imported:1:3:1", "plain:-1:3:1", "ranked:7:3:1");
		assertThat(count("SELECT COUNT(*) FROM DISP_RESOURCE WHERE RESOURCE_STATUS = '1'")).isEqualTo(3);
		mvc.perform(get("/job/getTaskHistory").param("jobName", name).param("jobGroup", name)).andExpect(jsonPath("$.data.length()").value(3));
		String taskId = jdbc.queryForObject("SELECT DISP_TASK_ID FROM DISP_TASK WHERE DISP_RESOURCE_ID = 'ranked'", String.class);
		// showDetail answers by task id with that task's category, or by job with all three tasks.
		mvc.perform(get("/job/showDetail").param("taskId", taskId)).andExpect(jsonPath("$.data[*].categoryId", contains("7")));
		mvc.perform(get("/job/showDetail").param("jobName", name).param("jobGroup", name)).andExpect(jsonPath("$.data.length()").value(3));
	}

	@Test
	void duplicateTasksOfOneResourceAreRemoved() throws Exception {
		String name = unique("dup");
		// twice-not has two tasks, ids 1 and 2, and the run keeps only 1; twice gets one task of
		// this job.
		resource("twice", name, "2", null);
		jdbc.update("INSERT INTO DISP_TASK (DISP_TASK_ID, DISP_RESOURCE_ID) VALUES ('1', 'twice-not'), ('2', 'twice-not')");
		makeJob(job(name, "taskDisposable", ""));
		fire(name, name);
		assertThat(jdbc.queryForList("SELECT DISP_TASK_ID FROM DISP_TASK WHERE DISP_RESOURCE_ID = 'twice-not'", String.class)).containsExactly("1");
		assertThat(count("SELECT COUNT(*) FROM DISP_TASK WHERE DISP_RESOURCE_ID = 'twice' AND JOB_NAME = ?", name)).isEqualTo(1);
	}

	@Test
	void taskCategoryIdMakesTasksForAllResources() throws Exception {
		String name = unique("all");
		resource("mine", name, "2", null);
		resource("theirs", "someone-else", "2", null);
		// Unlike taskCreate, taskCategoryId makes tasks for resources of any job, and both are
		// stamped with this job's name.
		makeJob(job(name, "taskCategoryId", ""));
		fire(name, name);
		assertThat(count("SELECT COUNT(*) FROM DISP_TASK WHERE JOB_NAME = ?", name)).isEqualTo(2);
	}

	@Test
	void taskcsProbesEachTaskOfTheCategory() throws Exception {
		String name = unique("probe");
		// unique with an empty prefix yields a bare number, used as the task id so the log check
		// cannot match an earlier test's probe.
		String taskId = unique("");
		// Only the task of category 42 is probed; the one of category 43 must not reach the
		// script.
		jdbc.update("INSERT INTO DISP_TASK (DISP_TASK_ID, URL, CATEGORY_ID) VALUES (?, 'http://probe.example/', '42'), ('elsewhere', 'x', '43')", taskId);
		makeJob(job(name, "taskcs", ",\"categoryId\":\"42\""));
		fire(name, name);
		assertThat(stubLog()).contains("\"taskId\": \"" + taskId + "\"").doesNotContain("elsewhere");
	}

	@Test
	void getHeartNamesTheServiceCodesOfThisHost() throws Exception {
		String name = unique("heart");
		String ip = InetAddress.getLocalHost().getHostAddress();
		// Two codes use this host's address and one does not. The heart request lists only this
		// host's codes, joined by a comma, and passes operationStatus through from the job.
		jdbc.update("INSERT INTO DISP_SERVICE_CODE VALUES ('1', 'SEARCH', ?), ('2', 'TASK', ?), ('3', 'ELSEWHERE', '192.0.2.1')", ip, ip);
		makeJob("{\"jobName\":\"" + name + "\",\"jobGroup\":\"" + name + "\",\"triggerName\":\"getHeart\",\"minute\":\"30\",\"operationStatus\":\"" + name + "\"}");
		fire(name, name);
		assertThat(stubLog()).contains("\"operationStatus\":\"" + name + "\",\"providerCode\":\"SEARCH,TASK\"");
	}

	@Test
	void taskCallbackUpdateClearsStatesAndResendsReportedTasks() throws Exception {
		String name = unique("callback");
		// reported has interval 1 and identification 1, deleted has identification 2, and slow has
		// interval 2.
		jdbc.update("INSERT INTO DISP_TASK (DISP_TASK_ID, INTERVAL_TIME, IDENTIFICATION, LAST_UPDATE_TIME) VALUES"
				+ " ('reported', '1', '1', '2026-01-01 00:00:00'), ('deleted', '1', '2', '2026-01-01 00:00:00'),"
				+ " ('slow', '2', '1', '2026-01-01 00:00:00')");
		makeJob(job(name, "taskCallbackUpdate", ""));
		fire(name, name);
		// IFNULL shows a cleared identification as -, and the comparison gives 1 when the time was
		// refreshed: reported is cleared and resent, deleted is only cleared, and slow is
		// untouched.
		assertThat(jdbc.queryForList("SELECT CONCAT(DISP_TASK_ID, ':', IFNULL(IDENTIFICATION, '-'), ':', LAST_UPDATE_TIME > '2026-01-01') FROM DISP_TASK ORDER BY 1",
				String.class)).containsExactly("deleted:-:0", "reported:-:1", "slow:1:0");
	}
}
