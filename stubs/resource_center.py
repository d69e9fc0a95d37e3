#!/usr/bin/env python3
"""Stand-in for the remote resource center and its heartbeat receiver, which can't be had here.

It keeps a store of resources, seeded from resources.json beside it (or --data), and answers the
dispatch service's messages (a Msg as JSON in the form field "data") from that store:
  SOURCE_SEARCH_001  the matching resources, a page at a time, with a resultSign while more remain
  SOURCE_PROBE       acknowledges and logs the task it was told of
  SOURCE_IMPORT_001  reads the named .tar.gz from the FTP server's folder (--ftp-dir), keeps each
                     non-empty line of the file inside as one resource URL and answers its
                     resourceTaskId, under which SOURCE_SEARCH_001 then finds those resources
and on /heart logs the Heart it received and acknowledges.
"""
import argparse
import json
import os
import sys
import tarfile
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

FIELDS = ("resourceId", "domain", "url", "title", "keywords", "description", "status", "country",
          "language", "rank", "urlType", "provider", "category", "categoryId", "dayUpdateCount")
# request field -> (resource field, lower bound?) for the time and rank windows
WINDOWS = {
    "createTimeStart": ("createTime", True), "createTimeEnd": ("createTime", False),
    "updateStartTime": ("updateTime", True), "updateEndTime": ("updateTime", False),
    "publishTimeStart": ("publishTime", True), "publishTimeEnd": ("publishTime", False),
}
EXACT = ("status", "urlType", "categoryId", "provider", "resourceTaskId")


def log(*parts):
    print(*parts, flush=True)


class Store:
    def __init__(self, resources):
        self.resources = resources
        self.pending = {}  # resultSign -> (query, offset of the next page)

    def matches(self, res, req):
        domain = req.get("domain")
        if domain:
            like = str(req.get("isLike", "")).lower() in ("1", "true", "y", "yes")
            if (domain not in res.get("domain", "")) if like else (domain != res.get("domain")):
                return False
        for key, (field, lower) in WINDOWS.items():
            bound, value = req.get(key), res.get(field)
            if bound and (value is None or (value < bound if lower else value > bound)):
                return False
        for key, lower in (("rankMin", True), ("rankMax", False)):
            bound = req.get(key)
            if bound and (int(res.get("rank", 0)) < int(bound) if lower else int(res.get("rank", 0)) > int(bound)):
                return False
        return all(not req.get(key) or str(res.get(key)) == str(req[key]) for key in EXACT)

    def search(self, req):
        sign = req.get("resultSign")
        if sign:
            query, offset = self.pending.pop(sign, (None, 0))
            if query is None:
                return {"resultSign": "", "pageTotal": "0", "currentPage": "0", "data": []}
        else:
            query, offset = req, 0
        size = int(req.get("pageNum") or query.get("pageNum") or 20)
        found = [r for r in self.resources if self.matches(r, query)]
        page = found[offset:offset + size]
        sign = ""
        if offset + size < len(found):
            sign = uuid.uuid4().hex
            self.pending[sign] = (query, offset + size)
        return {"resultSign": sign, "pageTotal": str(-(-len(found) // size)),
                "currentPage": str(offset // size + 1),
                "data": [{k: r.get(k) for k in FIELDS} for r in page]}


    def import_archive(self, path):
        task_id = uuid.uuid4().hex
        with tarfile.open(path, "r:gz") as tar:
            for member in tar.getmembers():
                lines = tar.extractfile(member).read().decode("utf-8").splitlines()
                for n, url in enumerate(line.strip() for line in lines if line.strip()):
                    self.resources.append({"resourceId": "%s-%d" % (task_id, n + 1), "domain": urlparse(url).hostname or url,
                                           "url": url, "status": "1", "urlType": "1", "resourceTaskId": task_id})
        return task_id


class Handler(BaseHTTPRequestHandler):
    store = None
    ftp_dir = "."

    def reply(self, obj):
        body = json.dumps(obj, ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json;charset=UTF-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("utf-8")
        data = parse_qs(raw).get("data", [raw])[0]
        if self.path.rstrip("/").endswith("/heart"):
            log("heart", data)
            return self.reply({"result": {"code": "SUCCESS"}})
        msg = json.loads(data)
        head = msg.get("head") or {}
        bus_code = (head.get("origin") or {}).get("busCode")
        req = (msg.get("body") or {}).get("request") or {}
        if bus_code == "SOURCE_SEARCH_001":
            response = self.store.search(req)
            log("search", json.dumps(req, ensure_ascii=False), "->", len(response["data"]), "resources")
            return self.reply({"head": head, "body": {"response": response, "result": {"code": "SUCCESS"}}})
        if bus_code == "SOURCE_PROBE":
            log("probe", json.dumps(req, ensure_ascii=False))
            return self.reply({"head": head, "body": {"response": {}, "result": {"code": "SUCCESS"}}})
        if bus_code == "SOURCE_IMPORT_001":
            name = os.path.basename(((req.get("content") or {}).get("path")) or "")
            try:
                task_id = self.store.import_archive(os.path.join(self.ftp_dir, name))
            except (OSError, tarfile.TarError) as e:
                log("import failed", name, e)
                return self.reply({"head": head, "body": {"result": {"code": "ERROR", "desc": "import failed: %s" % name}}})
            log("import", name, "->", task_id)
            return self.reply({"head": head, "body": {"response": {"resourceTaskId": task_id}, "result": {"code": "SUCCESS"}}})
        log("unknown busCode", bus_code)
        return self.reply({"head": head, "body": {"result": {"code": "ERROR", "desc": "unknown busCode"}}})

    def log_message(self, fmt, *args):
        pass


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8091)
    parser.add_argument("--data", default=os.path.join(here, "resources.json"))
    parser.add_argument("--ftp-dir", default=".", help="the FTP server's folder, where imported archives land")
    args = parser.parse_args()
    Handler.ftp_dir = args.ftp_dir
    with open(args.data, encoding="utf-8") as f:
        Handler.store = Store(json.load(f))
    log("resource center stand-in on port", args.port, "with", len(Handler.store.resources), "resources")
    ThreadingHTTPServer(("127.0.0.1", args.port), Handler).serve_forever()


if __name__ == "__main__":
    sys.exit(main())
