#!/usr/bin/env python3
"""Stand-in for the servers the app talks to, on localhost (default port 8090).

The station content API: GET /<station>/config answers the app config from data/config.json,
GET /<station>/content/<coid> the content of that coid from data/content.json (an entry, or an
item of a gallery's "images"), and
GET /<station>/content?coids=<coid>,... the list of those of them it knows. GET /<station>/feed/<name>
answers the feed <name> ("main", "weather", "alerts", a menu endpoint like "news/local") from
data/feeds.json, each coid a unit's "content" or "feature" names replaced by that content's stub.
GET /<station>/search?q=&page= pages the content whose text holds q, ten a page. Also web pages
(GET /pages/<name> from data/pages/), images: GET /images/<name>_<w>x<h>.png is a solid PNG of
that size, its colour taken from the name, and streams: GET /streams/<name>.mp3 is five seconds of
silence, as MPEG audio.
The weather push-alert API: POST /twc/push/register and /twc/push/unregister check the request
body and keep the registrations (by device token and push type) in memory; a malformed body is
refused with 400.
The consent (CCPA) function: GET /consent?deviceId=<id> answers the device's dp (1: opted out of
sale) from data/consent.json, 0 for others.
E-mail click tracking: GET /clicks/<path>?upn=<id> redirects to the app link data/clicks.json
gives for <id>.
Dialogflow: GET /dialogflow/token hands out a token valid for an hour; POST
/dialogflow/v2/projects/<project>/agent/sessions/<session>:detectIntent, with such a token, answers
the event or text of the request from data/agent.json.
GET /<station>/widget is the home-screen widget's data: the weather feed's weather unit, the alerts
feed's stories as alerts and the main feed's first tab's first story as the top story.
Run: python3 stubs/server.py [port]
"""
import json
import secrets
from datetime import datetime, timedelta, timezone
import os
import re
import struct
import sys
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")


def load(name):
    with open(os.path.join(DATA, name)) as f:
        return json.load(f)


REGISTRATIONS = {}
STUB_KEYS = ("coid", "type", "title", "pub_date", "meta", "share_url", "share_count", "author", "branding")


def with_stubs(node, contents):
    """node with each coid (or list of coids) under "content" or "feature" replaced by its stub."""
    if isinstance(node, list):
        return [with_stubs(n, contents) for n in node]
    if not isinstance(node, dict):
        return node
    out = {}
    for key, value in node.items():
        if key in ("content", "feature") and isinstance(value, (int, list)):
            coids = value if isinstance(value, list) else [value]
            stubs = [{k: contents[str(c)][k] for k in STUB_KEYS if k in contents[str(c)]} for c in coids]
            out[key] = stubs if isinstance(value, list) else stubs[0]
        else:
            out[key] = with_stubs(value, contents)
    return out


def all_contents():
    """content.json's entries by coid, with the items of each gallery's "images" by theirs."""
    contents = load("content.json")
    for content in list(contents.values()):
        for item in content.get("images", []):
            contents.setdefault(str(item["coid"]), item)
    return contents


def widget_data():
    """The widget's alerts, weather and top story, from the feeds and their content."""
    feeds, contents = load("feeds.json"), load("content.json")
    weather = next(u for u in feeds["weather"]["units"] if u["type"] == "weather")
    tabbox = next(u for u in feeds["main"]["units"] if u["type"] == "tabbox")
    alerts = with_stubs(feeds["alerts"]["units"], contents)
    top = with_stubs(tabbox["tabs"][0], contents)["content"][0]
    return {"alerts": {"alerts": [{"title": u["content"]["title"]} for u in alerts]},
            **{k: weather[k] for k in ("icon", "temp", "conditions", "city")}, "top_story": {"story": top}}


def check_registration(body, register):
    """The error in a push-alert request body, or None."""
    for key in ("sitecode", "token", "appKey"):
        if not isinstance(body.get(key), str) or not body[key]:
            return "missing " + key
    settings = body.get("pushSettings")
    if not isinstance(settings, list) or not settings:
        return "missing pushSettings"
    for setting in settings:
        if setting.get("pnType") not in (3, 8):
            return "unknown pnType"
        if register:
            locs = setting.get("locs")
            if not isinstance(locs, list) or not locs:
                return "missing locs"
            for loc in locs:
                if not all(isinstance(loc.get(k), (int, float)) for k in ("lat", "lng")):
                    return "bad loc"
            needed = ("freq", "maxStartTime") if setting["pnType"] == 8 else ("maxRange", "subTypes")
            if any(k not in setting for k in needed):
                return "missing " + "/".join(needed)
    return None


def solid_png(width, height, rgb):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    rows = b"".join(b"\0" + bytes(rgb) * width for _ in range(height))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


TOKENS = set()
PAGE_SIZE = 10


def agent_reply(query):
    """The agent's messages for a detectIntent query: by event name, or by exact text."""
    agent = load("agent.json")
    if "event" in query:
        return agent["events"].get(query["event"].get("name"), agent["fallback"])
    reply = agent["texts"].get((query.get("text") or {}).get("text"), agent["fallback"])
    while isinstance(reply, str):
        reply = agent["texts"][reply]
    return reply


def silent_mp3(seconds):
    """MPEG-1 layer III frames of silence: 32 kbit/s, 32 kHz, mono; each frame lasts 36 ms."""
    frame = bytes([0xFF, 0xFB, 0x18, 0xC0]) + bytes(140)
    return frame * round(seconds / 0.036)


class Handler(BaseHTTPRequestHandler):
    def send_json(self, body, status=200):
        self.send(json.dumps(body).encode(), "application/json", status)

    def send(self, payload, content_type, status=200):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)

    def do_GET(self):
        url = urlparse(self.path)
        parts = [p for p in url.path.split("/") if p]
        if parts == ["dialogflow", "token"]:
            token = secrets.token_hex(16)
            TOKENS.add(token)
            expiry = datetime.now(timezone.utc) + timedelta(hours=1)
            return self.send_json({"accessToken": token, "expireTime": expiry.strftime("%Y-%m-%dT%H:%M:%SZ")})
        if len(parts) == 2 and parts[1] == "config":
            return self.send_json(load("config.json"))
        if parts == ["consent"]:
            device = parse_qs(url.query).get("deviceId", [""])[0]
            return self.send_json({"data": {"dp": load("consent.json").get(device, 0)}})
        if parts[:1] == ["clicks"]:
            target = load("clicks.json").get(parse_qs(url.query).get("upn", [""])[0])
            if target:
                self.send_response(302)
                self.send_header("Location", target)
                self.send_header("Content-Length", "0")
                return self.end_headers()
        if len(parts) == 2 and parts[1] == "widget":
            return self.send_json(widget_data())
        if len(parts) == 2 and parts[1] == "search":
            query = parse_qs(url.query)
            words = query.get("q", [""])[0].lower()
            page = int(query.get("page", ["1"])[0])
            hits = [{"coid": c["coid"], "heading": c.get("type", "").title(), "title": c.get("title"),
                     "text": re.sub("<[^>]+>", "", c.get("body") or c.get("headline") or c.get("title") or "")}
                    for c in load("content.json").values()
                    if words and words in json.dumps(c).lower()]
            return self.send_json({"total": len(hits), "hits": hits[(page - 1) * PAGE_SIZE:page * PAGE_SIZE]})
        if len(parts) > 2 and parts[1] == "feed":
            feed = load("feeds.json").get("/".join(parts[2:]))
            if feed is not None:
                return self.send_json(with_stubs(feed, load("content.json")))
        if len(parts) == 2 and parts[1] == "content":
            contents = all_contents()
            coids = parse_qs(url.query).get("coids", [""])[0].split(",")
            return self.send_json([contents[c] for c in coids if c in contents])
        if len(parts) == 3 and parts[1] == "content":
            content = all_contents().get(parts[2])
            if content is not None:
                return self.send_json(content)
        if len(parts) == 2 and parts[0] == "pages" and os.path.isfile(os.path.join(DATA, "pages", parts[1])):
            with open(os.path.join(DATA, "pages", parts[1]), "rb") as f:
                return self.send(f.read(), "text/html")
        image = re.fullmatch(r"(\w+)_(\d{1,4})x(\d{1,4})\.png", parts[1]) if len(parts) == 2 and parts[0] == "images" else None
        if image:
            rgb = zlib.crc32(image.group(1).encode()).to_bytes(4, "big")[:3]
            return self.send(solid_png(int(image.group(2)), int(image.group(3)), rgb), "image/png")
        if len(parts) == 2 and parts[0] == "streams" and re.fullmatch(r"\w+\.mp3", parts[1]):
            return self.send(silent_mp3(5), "audio/mpeg")
        self.send_json({"error": "not found: " + self.path}, 404)

    def do_POST(self):
        path = urlparse(self.path).path
        try:
            body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}")
        except ValueError:
            return self.send_json({"error": "body is not JSON"}, 400)
        if path.startswith("/dialogflow/v2/") and path.endswith(":detectIntent"):
            if self.headers.get("Authorization", "").removeprefix("Bearer ") not in TOKENS:
                return self.send_json({"error": "unauthorized"}, 401)
            query = body.get("queryInput")
            if not isinstance(query, dict) or not ("event" in query or "text" in query):
                return self.send_json({"error": "no queryInput"}, 400)
            messages = agent_reply(query)
            return self.send_json({"responseId": secrets.token_hex(8), "queryResult": {"fulfillmentMessages": messages}})
        if path in ("/twc/push/register", "/twc/push/unregister"):
            register = path.endswith("/register")
            error = check_registration(body, register)
            if error:
                return self.send_json({"error": error}, 400)
            for setting in body["pushSettings"]:
                key = (body["token"], setting["pnType"])
                if register:
                    REGISTRATIONS[key] = setting
                else:
                    REGISTRATIONS.pop(key, None)
            return self.send_json({"registrations": len(REGISTRATIONS)})
        self.send_json({"error": "not found: " + self.path}, 404)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8090
    print(f"stubs: listening on http://localhost:{port}", flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
