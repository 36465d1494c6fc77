#!/usr/bin/env python3
"""Stand-in for the publisher's ad-configuration server (stubs/), which can't be had here.

Answers GET ...?args={"appid":"…","channel":"…"} with {"arr": …}, the configuration that
adconfig.json beside this file holds for that appid and channel; 404 for an unknown one.
Usage: python3 stubs/adconfig_server.py [port]   (default 18090, the port of AdInfo.urlS)
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlsplit

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), "adconfig.json")


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        try:
            args = json.loads(parse_qs(urlsplit(self.path).query)["args"][0])
            with open(DATA, encoding="utf-8") as f:
                arr = json.load(f)[args["appid"]][args["channel"]]
        except (KeyError, TypeError, ValueError):
            self.send_error(404)
            return
        body = json.dumps({"arr": arr}).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    HTTPServer(("localhost", int(sys.argv[1]) if len(sys.argv) > 1 else 18090), Handler).serve_forever()
