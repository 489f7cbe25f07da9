#!/usr/bin/env python3
"""Local stand-in for the shop's ASMX web service (service_v8.asmx) used by the app.

Usage:
    python3 stubs/shop_service.py [--port 8765] [--data stubs/shop_data.json]

Listens on 127.0.0.1 only and prints "listening on 127.0.0.1:PORT" once ready.
State is loaded from the data file at start and kept in memory (never written back).

    POST /service_v8.asmx/<Method>   params: form-urlencoded body, multipart/form-data body
                                     or query string.  Answers 200 text/xml:
                                     <string xmlns="http://tempuri.org/">JSON array</string>
    GET  /files/<name>               generated PDF for a known invoice file, else 404

Errors are answered as [{"ErrorStatus": "..."}]; an unknown method gives 404.
Every method except CheckLogin and CustForgotPassword needs an AuthKey issued by CheckLogin.
"""
import argparse, email.parser, json, math, os, secrets, sys, threading
from datetime import date, datetime
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit, unquote
from xml.sax.saxutils import escape


class Fail(Exception):
    """Raised by a handler to answer [{"ErrorStatus": message}]."""


def strip0(s):
    return (s or "").strip().lstrip("0") or "0"


def money(x):
    return "%.2f" % x


def pdate(s):
    try:
        return datetime.strptime((s or "").strip(), "%d-%b-%Y").date()
    except ValueError:
        return None


class Shop:
    def __init__(self, data):
        self.d = data
        self.keys = {}          # AuthKey -> ("cust" | "proxy", login dict)
        self.feedback, self.devices, self.mails = [], {}, []
        self.cust = {c["Company_id"]: c for c in data["customers"]}
        self.prod = {p["Item_#"]: p for p in data["products"]}

    # ---- helpers -------------------------------------------------------
    def auth(self, f):
        who = self.keys.get(f.get("AuthKey", ""))
        if not who:
            raise Fail("Invalid AuthKey")
        return who

    def companies(self, who):
        kind, login = who
        return [login["Company_Id"]] if kind == "cust" else list(login["Customers"])

    def company(self, who, cid):
        if cid not in self.cust:
            raise Fail("Unknown Company_Id")
        if cid not in self.companies(who):
            raise Fail("Not allowed for this Company_Id")
        return self.cust[cid]

    def proxy(self, who, f):
        if who[0] != "proxy" or f.get("Login_Id", "") != who[1]["Login_Id"]:
            raise Fail("Invalid Login_Id")
        return who[1]

    def cust_row(self, c):
        return {k: c[k] for k in ("Customer_#", "Company_Name", "Company_id", "Company_type")}

    def order_row(self, o):
        c = self.cust.get(o["Company_Id"], {})
        return {"id": str(o["id"]), "order_Number": o["order_Number"], "OrderDate": o["OrderDate"],
                "CustNo": c.get("Customer_#", ""), "CustName": c.get("Company_Name", ""),
                "Company_Id": o["Company_Id"], "Delete_Flag": o["Delete_Flag"]}

    def find_login(self, user):
        for kind, lst in (("cust", "customer_logins"), ("proxy", "proxy_logins")):
            for lg in self.d[lst]:
                if lg["UserName"] == user:
                    return kind, lg
        return None, None

    def invoice_file(self, name):
        for inv in self.d["invoices"]:
            if name in inv["files"]:
                return inv
        return None

    # ---- methods -------------------------------------------------------
    def CheckLogin(self, f):
        kind, lg = self.find_login(f.get("UserName", ""))
        if not lg or lg["Password"] != f.get("Password", ""):
            raise Fail("Invalid user name or password")
        key = secrets.token_hex(16)
        self.keys[key] = (kind, lg)
        if kind == "cust":
            return [{"IsLogin": "True", "Name": lg["Name"], "Authority": "3", "Key": key,
                     "Company_Id": lg["Company_Id"], "Company_Type": self.cust[lg["Company_Id"]]["Company_type"],
                     "Login_Id": lg["Login_Id"]}]
        return [{"IsLogin": "True", "Name": lg["Name"], "Authority": "5", "Key": key, "Packout_Id": lg["Packout_Id"],
                 "Login_Id": lg["Login_Id"], "Permission": lg["Permission"], "EnableTraceReport": lg["EnableTraceReport"]}]

    def CustForgotPassword(self, f):
        kind, lg = self.find_login(f.get("UserName", ""))
        if not lg:
            raise Fail("User name not found")
        self.mails.append({"to": lg["Email"], "user": lg["UserName"], "at": datetime.now().isoformat()})
        user, dom = lg["Email"].split("@", 1)
        return [{"ErrorStatus": "Your password has been mailed to %s***@%s" % (user[:1], dom)}]

    def GetAisles(self, f):
        self.auth(f)
        return [{"Aisle_name": a["Aisle_name"], "Aisle#": a["Aisle#"]} for a in self.d["aisles"]]

    def GetSections(self, f):
        self.auth(f)
        return [{k: s[k] for k in ("section#", "SortS#", "Section_name", "Aisle_name")} for s in self.d["sections"]]

    def ordered_markers(self, cid):
        """Item -> (Monthly, Yearly) from this company's non-deleted orders (31 / 366 days)."""
        today, marks = date.today(), {}
        for o in self.d["orders"]:
            od = pdate(o["OrderDate"])
            if o["Company_Id"] != cid or o["Delete_Flag"] != "0" or not od:
                continue
            age = (today - od).days
            for ln in o["lines"]:
                m, y = marks.get(ln["Item"], ("", ""))
                marks[ln["Item"]] = ("*" if age <= 31 else m, "#" if age <= 366 else y)
        return marks

    def GetAllProducts(self, f):
        who = self.auth(f)
        cid = f.get("Company_Id", "")
        self.company(who, cid)
        ctype, aisle, sect = f.get("Company_Type", ""), f.get("Aisle_name", ""), f.get("Section_name", "")
        show = f.get("show_price", "").lower() == "true"
        marks, rows = self.ordered_markers(cid), []
        for p in self.d["products"]:
            if ctype not in p["prices"]:
                continue
            if (aisle and p["Aisle_name"].lower() != aisle.lower()) or (sect and p["Section_name"].lower() != sect.lower()):
                continue
            row = {k: p[k] for k in ("SortB#", "UPC", "Groupitem", "Name", "Item_#", "Aisle_name", "Section_name",
                                     "Description1", "Brand_Name", "Def_quantity", "Weight_lb", "Def_unit")}
            m, y = marks.get(p["Item_#"], ("", ""))
            row.update({"Monthly": m, "Yearly": y, "Quantity": "", "Price": "$" + p["prices"][ctype] if show else ""})
            rows.append(row)
        return rows

    def Get_ProxyCustomers(self, f):
        lg = self.proxy(self.auth(f), f)
        return [self.cust_row(self.cust[c]) for c in lg["Customers"] if c in self.cust]

    def Get_AllCustomers(self, f):
        return [self.cust_row(self.cust[c]) for c in self.companies(self.auth(f)) if c in self.cust]

    def CustAccountSatement(self, f):
        cid = f.get("Company_Id", "")
        self.company(self.auth(f), cid)
        rows, today = [], date.today()
        for e in self.d["statement"]:
            if e["Company_id"] != cid:
                continue
            open_ = float(e["Bal_due"] or 0) != 0
            age = max(0, (today - datetime.strptime(e["Date"], "%m/%d/%Y").date()).days) if open_ else 0
            rows.append({"FS.Order_#": e["Order_#"], "FS.Date": e["Date"] + " 12:00:00 AM", "OM.Pur_ord_num": e["Pur_ord_num"],
                         "FS.Event": e["Event"], "FS.Amt": e["Amt"], "FS.Days_old": str(age) if open_ else "",
                         "tm.Day_due": e["Day_due"], "Tm.Due_days": e["Due_days"], "FS.Bal_due": e["Bal_due"]})
        return rows

    def CustomerInvoice(self, f, host):
        who, no = self.auth(f), strip0(f.get("OrderNo"))
        for inv in self.d["invoices"]:
            if strip0(inv["Order_#"]) == no:
                self.company(who, inv["Company_id"])
                return [{"name": n, "path": "http://%s/files/%s" % (host, n)} for n in inv["files"]]
        raise Fail("No invoice found for this order")

    def memo(self, f):
        cid = f.get("Company_Id", "")
        self.company(self.auth(f), cid)
        no = strip0(f.get("OrderNo"))
        for k, m in self.d["memos"].items():
            if strip0(k) == no and m["Company_id"] == cid:
                return k, m
        raise Fail("Credit memo not found")

    def memo_lines(self, no, m):
        return [{"Qty": ln["Qty"], "Name": self.prod.get(ln["Item#"], {}).get("Name", ""), "Time": m["Time"],
                 "sorting": str(i + 1), "Company_id": m["Company_id"], "SiteId": self.d["SiteId"],
                 "Extendedcredit": money(int(ln["Qty"]) * float(ln["Price"])), "Order#apply": ln["Order#apply"],
                 "Unit": ln["Unit"], "Item#": ln["Item#"], "Order#from": ln["Order#from"], "Reason": ln["Reason"],
                 "C_memo_#": no} for i, ln in enumerate(m["lines"])]

    def CustomerMemo(self, f):
        no, m = self.memo(f)
        c = self.cust[m["Company_id"]]
        total = sum(float(r["Extendedcredit"]) for r in self.memo_lines(no, m))
        return [{"lbltopheader1": "<b>Credit Memo #</b> %s" % no,
                 "lbltopheader2": "<b>Customer:</b> %s - %s" % (c["Customer_#"], escape(c["Company_Name"])),
                 "lbltopheader3": "<b>Date:</b> %s &nbsp; <b>Total credit:</b> $%s" % (m["Time"], money(total)),
                 "lbltopheader4": "<b>Payment:</b> %s" % escape(m["Payment"]),
                 "lbltopheader5": "<b>Shipping:</b> %s" % escape(m["Shipping"])}]

    def CustomerMemoGrid(self, f):
        return self.memo_lines(*self.memo(f))

    def change_pw(self, lg, f):
        if lg["Password"] != f.get("OldPassword", ""):
            raise Fail("Old password is incorrect")
        if not f.get("NewPassword", ""):
            raise Fail("New password must not be empty")
        lg["Password"] = f["NewPassword"]
        return [{"ErrorStatus": "Password changed successfully"}]

    def CustChangePassword(self, f):
        cid = f.get("Company_Id", "")
        self.company(self.auth(f), cid)
        for lg in self.d["customer_logins"]:
            if lg["Company_Id"] == cid:
                return self.change_pw(lg, f)
        raise Fail("No customer login for this Company_Id")

    def ProxyChangePassword(self, f):
        return self.change_pw(self.proxy(self.auth(f), f), f)

    def Send_Feedback(self, f):
        kind, lg = self.auth(f)
        if not f.get("Detail", "").strip():
            raise Fail("Feedback text is empty")
        self.feedback.append({"from": lg["UserName"], "Detail": f["Detail"], "at": datetime.now().isoformat()})
        return [{"Status": "Feedback received", "Feedback_Id": str(len(self.feedback))}]

    def Device_Register(self, f):
        cid = f.get("Company_Id", "")
        self.company(self.auth(f), cid)
        dev, note = f.get("Device_Id", ""), f.get("Notification", "")
        if not dev or note not in ("0", "1"):
            raise Fail("Device_Id and Notification (0/1) are required")
        self.devices.setdefault(cid, {})[dev] = note
        return [{"Status": "Registered", "Company_Id": cid, "Device_Id": dev, "Notification": note}]

    def PlaceOrder(self, f):
        who = self.auth(f)
        cid = f.get("Company_Id", "")
        c = self.company(who, cid)
        try:
            items = json.loads(f.get("Orderstring", ""))
        except ValueError:
            raise Fail("Order could not be read")
        if not isinstance(items, list) or not items:
            raise Fail("Order is empty")
        lines = []
        for it in items:
            if not isinstance(it, dict):
                raise Fail("Order could not be read")
            q, item = it.get("Quantity"), str(it.get("Item_No") or it.get("Item_#") or "")
            if isinstance(q, str) and q.strip().isascii() and q.strip().isdigit():
                q = int(q)
            if isinstance(q, bool) or not isinstance(q, int) or q <= 0:
                raise Fail("Invalid quantity for item %s" % item)
            p = self.prod.get(item)
            if not p or c["Company_type"] not in p["prices"]:
                raise Fail("Item %s is not available" % item)
            lines.append({"Item": item, "ItemName": it.get("Name") or p["Name"], "Quantity": str(q)})
        orders = self.d["orders"]
        oid = max([o["id"] for o in orders] + [0]) + 1
        num = str(max([int(o["order_Number"]) for o in orders] + [1000]) + 1)
        orders.append({"id": oid, "order_Number": num, "OrderDate": date.today().strftime("%d-%b-%Y"), "Company_Id": cid,
                       "Delete_Flag": "0", "cust_po": f.get("cust_po", ""), "cust_note": f.get("cust_note", ""), "lines": lines})
        return [{"FileId": str(oid), "order_Number": num}]

    def ViewCustomer_Orders(self, f):
        cid = f.get("Company_Id", "")
        self.company(self.auth(f), cid)
        return [self.order_row(o) for o in self.d["orders"] if o["Company_Id"] == cid]

    def ViewAll_Orders(self, f):
        lg = self.proxy(self.auth(f), f)
        return [self.order_row(o) for o in self.d["orders"] if o["Company_Id"] in lg["Customers"]]

    def PrintOrder(self, f):
        who, fid = self.auth(f), f.get("FileId", "").strip()
        for o in self.d["orders"]:
            if str(o["id"]) == fid:
                self.company(who, o["Company_Id"])
                return [{k: ln[k] for k in ("Item", "ItemName", "Quantity")} for ln in o["lines"]]
        raise Fail("Unknown FileId")

    def Tracability_Report(self, f):
        kind, lg = self.auth(f)
        if kind != "proxy" or f.get("Packout_Id", "") != lg["Packout_Id"]:
            raise Fail("Invalid Packout_Id")
        d1, d2 = pdate(f.get("FromDate")), pdate(f.get("ToDate"))
        if not d1 or not d2:
            raise Fail("FromDate and ToDate must be dd-MMM-yyyy")
        rows = []
        for t in self.d["traceability"]:
            od = pdate(t["Date_Ordered"])
            if t["Packout_Id"] != lg["Packout_Id"] or not od or not d1 <= od <= d2:
                continue
            r = {k: v for k, v in t.items() if k != "Packout_Id"}
            p, c = self.prod.get(t["Item_#"], {}), self.cust.get(t["Company_id"], {})
            r.update({"Name": p.get("Name", ""), "Brand_Name": p.get("Brand_Name", ""),
                      "Customer_#": c.get("Customer_#", ""), "Company_Name": c.get("Company_Name", ""),
                      "Extended_Price": money(float(t["Price"]) * int(t["Quant_Shipped"]))})
            rows.append(r)
        for r in rows:
            r["totalpage"] = str(max(1, math.ceil(len(rows) / 50)))
        return rows

    def pdf(self, name):
        inv = self.invoice_file(name)
        if not inv:
            return None
        c = self.cust.get(inv["Company_id"], {})
        amt = next((e["Amt"] for e in self.d["statement"] if e["Event"] == "**Invoice**"
                    and strip0(e["Order_#"]) == strip0(inv["Order_#"])), "")
        text = "%s  Order %s  %s  Amount $%s" % (name, inv["Order_#"], c.get("Company_Name", ""), amt)
        text = text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
        stream = "BT /F1 14 Tf 50 750 Td (%s) Tj ET" % text
        objs = ["<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R "
                "/Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length %d >>\nstream\n%s\nendstream" % (len(stream), stream),
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"]
        out, offs = "%PDF-1.4\n", []
        for i, o in enumerate(objs, 1):
            offs.append(len(out))
            out += "%d 0 obj\n%s\nendobj\n" % (i, o)
        xref = len(out)
        out += "xref\n0 %d\n0000000000 65535 f \n" % (len(objs) + 1) + "".join("%010d 00000 n \n" % o for o in offs)
        out += "trailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n" % (len(objs) + 1, xref)
        return out.encode("latin-1", "replace")


METHODS = {"CheckLogin", "CustForgotPassword", "GetAisles", "GetSections", "GetAllProducts", "Get_ProxyCustomers",
           "Get_AllCustomers", "CustAccountSatement", "CustomerInvoice", "CustomerMemo", "CustomerMemoGrid",
           "CustChangePassword", "ProxyChangePassword", "Send_Feedback", "Device_Register", "PlaceOrder",
           "ViewCustomer_Orders", "ViewAll_Orders", "PrintOrder", "Tracability_Report"}


def parse_params(query, ctype, body):
    f = {k: v[0] for k, v in parse_qs(query, keep_blank_values=True).items()}
    if ctype.lower().startswith("multipart/form-data"):
        msg = email.parser.BytesParser().parsebytes(b"Content-Type: " + ctype.encode("latin-1") + b"\r\n\r\n" + body)
        for part in (msg.get_payload() if msg.is_multipart() else []):
            name = part.get_param("name", header="content-disposition")
            if name:
                f[name] = (part.get_payload(decode=True) or b"").decode("utf-8", "replace")
    elif body:
        f.update({k: v[0] for k, v in parse_qs(body.decode("utf-8", "replace"), keep_blank_values=True).items()})
    return f


class Handler(BaseHTTPRequestHandler):
    shop, lock = None, threading.Lock()

    def send(self, code, body, ctype):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        path = urlsplit(self.path).path
        if path.startswith("/files/"):
            with self.lock:
                data = self.shop.pdf(unquote(path[len("/files/"):]))
            if data:
                return self.send(200, data, "application/pdf")
        self.send(404, b"Not found", "text/plain")

    def do_POST(self):
        u = urlsplit(self.path)
        prefix = "/service_v8.asmx/"
        method = u.path[len(prefix):] if u.path.startswith(prefix) else ""
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        if method not in METHODS:
            return self.send(404, b"Unknown method", "text/plain")
        f = parse_params(u.query, self.headers.get("Content-Type", ""), body)
        # one line a call, passwords left out, so a run shows what the app sent
        sys.stderr.write("call %s %s\n" % (method, json.dumps({k: v for k, v in f.items() if "Password" not in k})))
        with self.lock:
            try:
                if f.get("SiteId", self.shop.d["SiteId"]) != self.shop.d["SiteId"]:
                    raise Fail("Invalid SiteId")
                fn = getattr(self.shop, method)
                rows = fn(f, self.headers.get("Host") or "127.0.0.1:%d" % self.server.server_port) \
                    if method == "CustomerInvoice" else fn(f)
            except Fail as e:
                rows = [{"ErrorStatus": str(e)}]
            except Exception as e:  # bad data or request shape: still answer in the service's format
                rows = [{"ErrorStatus": "Server error: %s" % e}]
        xml = '<?xml version="1.0" encoding="utf-8"?>\n<string xmlns="http://tempuri.org/">%s</string>' % escape(
            json.dumps(rows, ensure_ascii=False))
        self.send(200, xml.encode("utf-8"), "text/xml; charset=utf-8")

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (self.command, fmt % args))


def main():
    ap = argparse.ArgumentParser(description="Local stand-in for the shop's service_v8.asmx")
    ap.add_argument("--port", type=int, default=8765)
    ap.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "shop_data.json"))
    a = ap.parse_args()
    with open(a.data, encoding="utf-8") as fh:
        Handler.shop = Shop(json.load(fh))
    srv = ThreadingHTTPServer(("127.0.0.1", a.port), Handler)
    print("listening on 127.0.0.1:%d" % srv.server_port, flush=True)
    try:
        srv.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
