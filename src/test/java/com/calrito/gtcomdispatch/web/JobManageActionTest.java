/*
 * Checks the Quartz job endpoints under /job/change/quartz and the /job detail and list endpoints:
 * creation, duplicate refusal, pause and resume, cron updates, deletion and validation messages.
 * Jobs stay in the scheduler between tests because the base class cleanup leaves them. Each test
 * therefore names its job with unique and finds it in lists by a JSONPath filter on jobName.
 */
package com.calrito.gtcomdispatch.web;

import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.calrito.gtcomdispatch.DispatchTestBase;

import org.junit.jupiter.api.Test;
import org.quartz.SchedulerException;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

class JobManageActionTest extends DispatchTestBase {

	/**
	 * PATCH and DELETE are matched by name; any other method goes as POST, and every request sends
	 * the JSON as its body.
	 */
	private ResultActions send(String method, String path, String json) throws Exception {
		String url = "/job/change/quartz/" + path;
		switch (method) {
		case "PATCH":
			return mvc.perform(patch(url).contentType(MediaType.APPLICATION_JSON).content(json));
		case "DELETE":
			return mvc.perform(delete(url).contentType(MediaType.APPLICATION_JSON).content(json));
		default:
			return mvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content(json));
		}
	}

	/**
	 * minute is a string, so invalid values such as 5a can be sent.
	 */
	private String job(String name, String trigger, String minute) {
		return "{\"jobName\":\"" + name + "\",\"jobGroup\":\"" + name + "\",\"triggerName\":\"" + trigger + "\",\"minute\":\"" + minute + "\"}";
	}

	/**
	 * The list holds every test's jobs, so callers filter by jobName and match with hasItem.
	 */
	private ResultActions listed() throws Exception {
		return mvc.perform(get("/job/change/quartz/getqueryjob"));
	}

	@Test
	void makesJobAndRefusesTheSameJobAgain() throws Exception {
		String name = unique("make");
		send("POST", "postQuartzByJobAndTrigger", job(name, "taskCreate", "5")).andExpect(jsonPath("$.code").value("OK"));
		send("POST", "postQuartzByJobAndTrigger", job(name, "taskCreate", "5"))
				.andExpect(jsonPath("$.message").value("已存在任务名称" + name + ",任务分组" + name));
		listed().andExpect(jsonPath("$.data[?(@.jobName=='" + name + "')].cronExpression").value(hasItem("0 */5 * * * ?")));
	}

	@Test
	void pauseAndResumeShowInTheJobList() throws Exception {
		String name = unique("pause");
		// PAUSED and NORMAL are Quartz trigger states, reported as jobStatus.
		send("POST", "postQuartzByJobAndTrigger", job(name, "taskUpdate", "3"));
		send("PATCH", "pauseQuartzByJobAndTrigger", job(name, "taskUpdate", "3"));
		listed().andExpect(jsonPath("$.data[?(@.jobName=='" + name + "')].jobStatus").value(hasItem("PAUSED")));
		send("PATCH", "resumeQuartzByJobAndTrigger", job(name, "taskUpdate", "3"));
		listed().andExpect(jsonPath("$.data[?(@.jobName=='" + name + "')].jobStatus").value(hasItem("NORMAL")));
	}

	@Test
	void jobDetailGivesStoredParametersAndMinute() throws Exception {
		String name = unique("detail");
		// Extra fields such as oper and priority are stored with the job and come back from
		// getJobDetail alongside minute and triggerName.
		send("POST", "postQuartzByJobAndTrigger", "{\"jobName\":\"" + name
				+ "\",\"jobGroup\":\"" + name + "\",\"triggerName\":\"taskDisposable\",\"minute\":\"12\",\"oper\":\"add\",\"priority\":\"3\"}");
		mvc.perform(get("/job/getJobDetail").param("jobName", name).param("jobGroup", name))
				.andExpect(jsonPath("$.minute").value("12"))
				.andExpect(jsonPath("$.oper").value("add"))
				.andExpect(jsonPath("$.priority").value("3"))
				.andExpect(jsonPath("$.triggerName").value("taskDisposable"));
	}

	@Test
	void updateChangesTheCron() throws Exception {
		String name = unique("update");
		send("POST", "postQuartzByJobAndTrigger", job(name, "taskCreate", "5"));
		// An update changes both the scheduler's cron and the stored minute that getJobDetail
		// returns.
		send("POST", "updateQuartzByJobAndTrigger", job(name, "taskCreate", "9")).andExpect(jsonPath("$.code").value("OK"));
		listed().andExpect(jsonPath("$.data[?(@.jobName=='" + name + "')].cronExpression").value(hasItem("0 */9 * * * ?")));
		mvc.perform(get("/job/getJobDetail").param("jobName", name).param("jobGroup", name)).andExpect(jsonPath("$.minute").value("9"));
	}

	@Test
	void anUpdateThatCannotBeScheduledFailsAndKeepsTheJob() throws Exception {
		String name = unique("keep");
		// A searchTime job runs once: its cron takes second, minute, hour, day, month and year
		// from searchTime instead of a minute step.
		String json = "{\"jobName\":\"" + name + "\",\"jobGroup\":\"" + name
				+ "\",\"triggerName\":\"searchResource\",\"searchTime\":\"2099-01-01 08:00:00\",\"queryCondition\":\"a.com\"}";
		send("POST", "postQuartzByJobAndTrigger", json);
		// A searchTime already past cannot be scheduled. The SchedulerException escapes the
		// controller wrapped by MockMvc, and the job keeps its old cron.
		assertThatThrownBy(() -> send("POST", "updateQuartzByJobAndTrigger", json.replace("2099", "2020")))
				.hasRootCauseInstanceOf(SchedulerException.class);
		listed().andExpect(jsonPath("$.data[?(@.jobName=='" + name + "')].cronExpression").value(hasItem("0 0 8 1 1 ? 2099")));
	}

	@Test
	void savedSchedulerRecordsAreListed() throws Exception {
		String name = unique("record");
		send("POST", "postQuartzByJobAndTrigger", job(name, "taskCreate", "4"));
		// getAllScheduler reads the saved scheduler records, which carry the cron built from
		// minute 4.
		mvc.perform(get("/job/getAllScheduler"))
				.andExpect(jsonPath("$.data[?(@.jobName=='" + name + "')].cronExpression").value(hasItem("0 */4 * * * ?")));
	}

	@Test
	void deleteRemovesTheJobAndItCanBeMadeAgain() throws Exception {
		String name = unique("delete");
		// This JSON also names a triggerGroup and is reused unchanged for the delete.
		String json = "{\"jobName\":\"" + name + "\",\"jobGroup\":\"" + name + "\",\"triggerName\":\"taskCreate\",\"triggerGroup\":\"" + name + "\",\"minute\":\"5\"}";
		send("POST", "postQuartzByJobAndTrigger", json);
		send("DELETE", "deleteQuartzByJobAndTrigger", json).andExpect(jsonPath("$.code").value("OK"));
		listed().andExpect(jsonPath("$.data[?(@.jobName=='" + name + "')]").isEmpty());
		// After deletion the same name can be created again, and getJobDetail then shows the new
		// minute, not the deleted job's.
		send("POST", "postQuartzByJobAndTrigger", json.replace("\"5\"", "\"6\"")).andExpect(jsonPath("$.code").value("OK"));
		mvc.perform(get("/job/getJobDetail").param("jobName", name).param("jobGroup", name)).andExpect(jsonPath("$.minute").value("6"));
	}

	@Test
	void refusedJobsAnswerWhatIsWrong() throws Exception {
		String name = unique("refused");
		// Each request breaks one rule and is refused, so none creates the job; if one were
		// accepted, the later ones would get the duplicate-name message instead.
		send("POST", "postQuartzByJobAndTrigger", job("", "taskCreate", "5"))
				.andExpect(jsonPath("$.message").value("任务名称和任务分组不能为空"));
		// For getHeart, minute 70 is refused by a check against 60.
		send("POST", "postQuartzByJobAndTrigger", job(name, "getHeart", "70"))
				.andExpect(jsonPath("$.message").value("调度执行秒数不能大于等于60"));
		send("POST", "postQuartzByJobAndTrigger", job(name, "taskCreate", "5a"))
				.andExpect(jsonPath("$.message").value("调度执行分钟数5a必须是正整数"));
		// A searchTime in the past is refused at creation too, not only at scheduling.
		send("POST", "postQuartzByJobAndTrigger", "{\"jobName\":\"" + name
				+ "\",\"jobGroup\":\"" + name + "\",\"triggerName\":\"searchResource\",\"searchTime\":\"2020-01-01 10:00:00\",\"queryCondition\":\"a.com\"}")
				.andExpect(jsonPath("$.message").value("任务执行时间不可小于当前时间"));
		send("POST", "postQuartzByJobAndTrigger", "{\"jobName\":\"" + name
				+ "\",\"jobGroup\":\"" + name + "\",\"triggerName\":\"searchResourceCreate\",\"minute\":\"5\",\"createStartTime\":\"2026-02-01 00:00:00\",\"createEndTime\":\"2026-01-01 00:00:00\"}")
				.andExpect(jsonPath("$.message").value("查询开始时间不能大于结束时间"));
		// A publishTimeEnd without publishTimeStart is refused.
		send("POST", "postQuartzByJobAndTrigger", "{\"jobName\":\"" + name
				+ "\",\"jobGroup\":\"" + name + "\",\"triggerName\":\"renGongShenHe\",\"minute\":\"5\",\"publishTimeEnd\":\"2026-01-01 00:00:00\"}")
				.andExpect(jsonPath("$.message").value("审核开始时间不能为空"));
	}
}
