/*
 * Covers uploads end to end. POST /uploadfile packs a .csv or .txt file into a gzipped tar
 * archive, stores it on the FTP server of DispatchTestBase, logs the attempt in DISP_UPLOAD_LOG
 * and keeps the remote answer. The searchResourceImport job then turns pending uploads into
 * resources. Tests look into FTP_DIR and FTP_LOG to see what reached the server. They change
 * IoConfig fields by reflection to make FTP fail and restore them in finally blocks, since the
 * context is shared.
 */
package com.calrito.gtcomdispatch.web;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.fastjson.JSONObject;
import com.calrito.gtcomdispatch.DispatchTestBase;
import com.calrito.gtcomdispatch.quartz.configs.IoConfig;
import com.calrito.gtcomdispatch.utils.DateUtil;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.commons.lang3.StringUtils;
import org.junit.jupiter.api.Test;
import org.kamranzafar.jtar.TarInputStream;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.ResultActions;

class UploadTest extends DispatchTestBase {

	/**
	 * Static because JUnit makes a new instance for each test method, while the one-per-second
	 * pace must hold across tests.
	 */
	private static long lastUploadSecond;

	@Autowired
	IoConfig ioConfig;

	/** Uploads the file, one upload a second at most, since the archive is named by the second. */
	private ResultActions upload(String filename, String text) throws Exception {
		// Spins until the wall-clock second moves past the last upload's, since two uploads in one
		// second would get the same archive name.
		while (System.currentTimeMillis() / 1000 <= lastUploadSecond) {
			Thread.sleep(50);
		}
		ResultActions result = mvc.perform(multipart("/uploadfile")
				.file(new MockMultipartFile("file", filename, "text/plain", text.getBytes(StandardCharsets.UTF_8))));
		lastUploadSecond = System.currentTimeMillis() / 1000;
		return result;
	}

	/**
	 * Counts every closed session in the log so far; callers compare it with a count taken before.
	 */
	private int ftpSessionsClosed() throws Exception {
		return StringUtils.countMatches(Files.readString(FTP_LOG.toPath()), "FTP session closed");
	}

	private Map<String, Object> lastUpload() {
		return jdbc.queryForMap("SELECT * FROM DISP_UPLOAD_LOG ORDER BY DISP_UPLOAD_LOG_ID DESC LIMIT 1");
	}

	@Test
	void uploadSendsTheArchiveThroughFtpAndKeepsTheAnswer() throws Exception {
		int closed = ftpSessionsClosed();
		upload("sites.csv", "http://a.example/\nhttp://b.example/x\nhttp://c.example/\n").andExpect(content().string("上传成功"));
		// Waits up to about 5 seconds (50 × 100 ms) for the upload's FTP session to close, then
		// requires exactly one more.
		for (int i = 0; i < 50 && ftpSessionsClosed() == closed; i++) {
			Thread.sleep(100);
		}
		assertThat(ftpSessionsClosed()).isEqualTo(closed + 1);

		Map<String, Object> row = lastUpload();
		String archive = (String) row.get("FTP_FILENAME");
		// The archive name is imp_, a 14-digit timestamp and .csv.tar.gz. Its single entry drops
		// .tar.gz, and the text's LF line endings become CRLF.
		assertThat(archive).matches("imp_\\d{14}\\.csv\\.tar\\.gz");
		try (TarInputStream tar = new TarInputStream(new GZIPInputStream(new FileInputStream(new File(FTP_DIR, archive))))) {
			assertThat(tar.getNextEntry().getName()).isEqualTo(archive.replace(".tar.gz", ""));
			assertThat(new String(tar.readAllBytes(), StandardCharsets.UTF_8)).isEqualTo("http://a.example/\r\nhttp://b.example/x\r\nhttp://c.example/\r\n");
		}
		String id = (String) row.get("DISP_UPLOAD_LOG_ID");
		String resourceTaskId = (String) row.get("RESOURCETASKID");
		assertThat(resourceTaskId).isNotBlank();
		mvc.perform(get("/job/getUploadHistory")).andExpect(jsonPath("$.data[0].resourcetaskid").value(resourceTaskId));
		String answer = mvc.perform(get("/job/getHttpResultContent").param("historyId", id)).andReturn().getResponse()
				.getContentAsString(StandardCharsets.UTF_8);
		// getHttpResultContent returns the stored answer unchanged, and the answer's
		// resourceTaskId is the one logged for the upload.
		assertThat(answer).isEqualTo(row.get("STR_RESULT"));
		assertThat(JSONObject.parseObject(answer).getJSONObject("body").getJSONObject("response").getString("resourceTaskId"))
				.isEqualTo(resourceTaskId);
	}

	@Test
	void uploadFailsWhenTheFtpServerRefusesTheLoginTheFolderOrTheFile() throws Exception {
		// A wrong password gives the 530 message; the finally block restores the password the FTP
		// server was started with.
		ReflectionTestUtils.setField(ioConfig, "ftpPwd", "wrong");
		try {
			upload("sites.csv", "http://a.example/\n").andExpect(content().string("FTPServer 登录失败 530"));
		} finally {
			ReflectionTestUtils.setField(ioConfig, "ftpPwd", "dispatch");
		}
		// A missing target folder is reported with its path; destPath then goes back to the server
		// root.
		ReflectionTestUtils.setField(ioConfig, "destPath", "/missing/");
		try {
			upload("sites.csv", "http://a.example/\n").andExpect(content().string("目标目录不存在 /missing/"));
		} finally {
			ReflectionTestUtils.setField(ioConfig, "destPath", "/");
		}
		// folders in the place of the archives of the next seconds, so the server refuses to store them
		File[] taken = new File[5];
		// Five seconds are covered because upload may first wait for the next second and then take
		// time itself. A folder with the archive's name makes the server answer 550.
		for (int i = 0; i < taken.length; i++) {
			taken[i] = new File(FTP_DIR, "imp_" + DateUtil.getDateStringYMDHMS(new Date(System.currentTimeMillis() + i * 1000L)) + ".csv.tar.gz");
			taken[i].mkdir();
		}
		try {
			upload("sites.csv", "http://a.example/\n").andExpect(content().string(startsWith("上传文件失败 550")));
		} finally {
			for (File folder : taken) {
				folder.delete();
			}
		}
		// All three failed attempts still leave a log row, each without a resourceTaskId.
		assertThat(jdbc.queryForList("SELECT RESOURCETASKID FROM DISP_UPLOAD_LOG", String.class)).hasSize(3).containsOnlyNulls();
	}

	@Test
	void uploadRefusesOtherSuffixesAndEmptyFiles() throws Exception {
		// A wrong suffix and an empty file are refused before anything is logged.
		upload("sites.doc", "http://a.example/\n").andExpect(content().string("上传失败,文件后缀名不匹配"));
		upload("sites.csv", "").andExpect(content().string("上传失败，因为文件是空的."));
		assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM DISP_UPLOAD_LOG", Integer.class)).isZero();
	}

	@Test
	void deleteFileDeletesTheListedUploadsAndRefusesAnUnknownOne() throws Exception {
		jdbc.update("INSERT INTO DISP_UPLOAD_LOG (DISP_UPLOAD_LOG_ID) VALUES ('a'), ('b'), ('c')");
		jdbc.update("INSERT INTO DISP_UPLOAD_BLOB (UPLOAD_BLOB_HISTORY_ID) VALUES ('a'), ('b')");
		// a and b are deleted with their blob rows. c,unknown answers ERROR, yet c is still
		// deleted, as the zero count below shows.
		mvc.perform(delete("/job/deleteFile").param("ids", "a,b")).andExpect(jsonPath("$.code").value("OK"));
		mvc.perform(delete("/job/deleteFile").param("ids", "c,unknown")).andExpect(jsonPath("$.code").value("ERROR"));
		assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM DISP_UPLOAD_LOG", Integer.class)).isZero();
		assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM DISP_UPLOAD_BLOB", Integer.class)).isZero();
	}

	@Test
	void searchResourceImportStoresTheOldestPendingUploadEachRun() throws Exception {
		// first.csv is uploaded before second.txt and so is the older pending upload.
		upload("first.csv", "http://one.example/\nhttp://two.example/\n");
		String first = (String) lastUpload().get("DISP_UPLOAD_LOG_ID");
		upload("second.txt", "http://three.example/page\n");
		String name = unique("import");
		makeJob("{\"jobName\":\"" + name + "\",\"jobGroup\":\"" + name + "\",\"triggerName\":\"searchResourceImport\",\"minute\":\"30\"}");

		fire(name, name);
		// The first run imports only first.csv: domains are taken from the URLs, RANK is 99, and
		// every row links to this run's history row.
		List<Map<String, Object>> stored = jdbc.queryForList("SELECT DOMAIN, RANK, JOB_NAME, DISP_RESOURCE_HIS_ID FROM DISP_RESOURCE ORDER BY URL");
		assertThat(stored).extracting(r -> r.get("DOMAIN")).containsExactly("one.example", "two.example");
		assertThat(stored).extracting(r -> r.get("RANK")).containsOnly("99");
		String historyId = jdbc.queryForObject("SELECT RESOURCE_HISTORY_ID FROM DISP_RESOURCE_HISTORY WHERE JOB_NAME = ?", String.class, name);
		assertThat(stored).extracting(r -> r.get("DISP_RESOURCE_HIS_ID")).containsOnly(historyId);
		// Both search times are set on the imported upload, and the next run takes the other one.
		Map<String, Object> upload = jdbc.queryForMap("SELECT SEARCHTIME, SEARCHTIME_END FROM DISP_UPLOAD_LOG WHERE DISP_UPLOAD_LOG_ID = ?", first);
		assertThat(upload.get("SEARCHTIME")).isNotNull();
		assertThat(upload.get("SEARCHTIME_END")).isNotNull();
		assertThat(jdbc.queryForObject("SELECT HTTP_RESULT_CONTENT FROM DISP_RESOURCE_BLOB WHERE BLOB_ID = ?", String.class, historyId))
				.contains("http://two.example/");

		// The second run imports second.txt and adds three.example, which ordering by URL puts
		// between one and two.
		fire(name, name);
		assertThat(jdbc.queryForList("SELECT DOMAIN FROM DISP_RESOURCE ORDER BY URL", String.class))
				.containsExactly("one.example", "three.example", "two.example");
	}
}
