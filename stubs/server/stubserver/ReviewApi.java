// Part of the stand-in for the app's web service: the review center (defaulter reports, my complaints, their files).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ReviewApi {
    /** A defaulter: the reports about one company name and mobile number are grouped under it. */
    static final class Group {
        int id;
        String name, mobile, person, address, city, state;
    }

    /** One company's report about a defaulter; status Approved, then Resolved. */
    static final class Report {
        int id, by, group;
        String agentName, agentMobile, remarks, status = "Approved";
        double pending;
        final List<Map<String, Object>> bills = new ArrayList<>(), attachments = new ArrayList<>();
    }

    static final List<Group> groups = new ArrayList<>();
    static final List<Report> reports = new ArrayList<>();

    static void register(StubServer s) {
        s.route("api/Company/GetCompanySearchReviewCenterList", r -> {
            if (BusinessApi.me(r) == null) return error(-109, "Your session has expired. Please sign in again.");
            String q = r.param("SearchTerms").trim().toLowerCase();
            List<Map<String, Object>> rows = new ArrayList<>();
            // A reported company's defaulter entry (same name and mobile number) is listed once, as the company.
            Set<String> listed = new HashSet<>();
            if (!q.isEmpty()) {
                for (Company c : Store.companies.values()) {
                    CompanyUser u = Store.ownerOf(c.id);
                    String mobile = u == null ? "" : u.mobileNo;
                    if (c.name.toLowerCase().contains(q) || mobile.contains(q)) {
                        rows.add(suggestion(c.name, mobile, c.ownerName, c.address, Store.enumValue(c.cityId), Store.enumValue(c.stateId)));
                        listed.add(c.name.toLowerCase() + "|" + mobile);
                    }
                }
                for (Group g : groups)
                    if ((g.name.toLowerCase().contains(q) || g.mobile.contains(q)) && !listed.contains(g.name.toLowerCase() + "|" + g.mobile))
                        rows.add(suggestion(g.name, g.mobile, g.person, g.address, g.city, g.state));
            }
            Map<String, Object> m = Reply.ok();
            m.put("LstCompanySearchDetails", rows);
            return m;
        });
        s.route("api/Company/AddDefaulterCompany", r -> {
            Integer me = BusinessApi.me(r);
            if (me == null) return error(-109, "Your session has expired. Please sign in again.");
            JsonObject j = r.json();
            if (j == null || r.param("CompanyName").isBlank() || !j.has("TransactionDetails") || j.getAsJsonArray("TransactionDetails").isEmpty())
                return error(1, "Please enter the company and at least one bill.");
            Group g = null;
            for (Group x : groups) if (x.name.equalsIgnoreCase(r.param("CompanyName").trim()) && x.mobile.equals(r.param("MobileNo"))) g = x;
            if (g == null) {
                g = new Group();
                g.id = Store.nextId("defaulter");
                g.name = r.param("CompanyName").trim();
                g.mobile = r.param("MobileNo");
                groups.add(g);
            }
            g.person = r.param("NameofPerson");
            g.address = r.param("Address");
            g.city = r.param("City");
            g.state = r.param("State");
            Report rep = new Report();
            rep.id = Store.nextId("report");
            rep.by = me;
            rep.group = g.id;
            rep.agentName = r.param("AgentName");
            rep.agentMobile = r.param("AgentMobileNo");
            rep.remarks = r.param("Remarks");
            for (JsonElement e : j.getAsJsonArray("TransactionDetails")) {
                JsonObject t = e.getAsJsonObject();
                double amount = Double.parseDouble(t.get("PendingAmount").getAsString());
                Map<String, Object> bill = new LinkedHashMap<>();
                bill.put("AgentID", 0);
                bill.put("TransactionDate", t.get("TransactionDate").getAsString());
                bill.put("BillNo", t.get("BillNo").getAsString());
                bill.put("PendingAmount", amount);
                rep.bills.add(bill);
                rep.pending += amount;
            }
            reports.add(rep);
            Map<String, Object> m = Reply.ok();
            m.put("ObjectID", String.valueOf(rep.id));
            return m;
        });
        s.route("api/Company/GetDefaulterCompanyList", r -> list(r, r.param("SearchTerms"), false));
        s.route("api/Company/GetDefaulterCompanyListByCompanyID", r -> list(r, r.param("SearchParameter"), true));
        s.route("api/Company/ChangeCompanyStatusResolve", r -> {
            Integer me = BusinessApi.me(r);
            if (me == null) return error(-109, "Your session has expired. Please sign in again.");
            boolean any = false;
            for (Report rep : reports)
                if (rep.by == me && String.valueOf(rep.group).equals(r.param("DefaulterCompanyID")) && rep.status.equals("Approved")) {
                    rep.status = "Resolved";
                    any = true;
                }
            return any ? Reply.ok() : error(1, "There is no open complaint to resolve.");
        });
        s.route("Handler/UploadDefaulterCompanyFile.ashx", r -> {
            Upload f = ProductApi.upload(r, "DefaulterCompanyFile");
            String[] name = f == null ? new String[0] : f.fileName.split("###", 2);
            Report rep = null;
            for (Report x : reports) if (name.length == 2 && String.valueOf(x.id).equals(name[0])) rep = x;
            if (rep == null) return "Error: report not found";
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("FileName", name[1]);
            a.put("FilePath", Store.saveFile(name[1], f.data));
            rep.attachments.add(a);
            return "Success";
        });
    }

    /** A failure as the Gson callers read it: ErrorCode a numeric string. */
    private static Map<String, Object> error(int code, String msg) {
        Map<String, Object> m = Reply.error(code, msg);
        m.put("ErrorCode", String.valueOf(code));
        return m;
    }

    private static Map<String, Object> suggestion(String name, String mobile, String person, String address, String city, String state) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("SearchDisplay", name + " - " + mobile + (city.isEmpty() ? "" : ", " + city));
        m.put("CompanyName", name);
        m.put("MobileNo", mobile);
        m.put("City", city);
        m.put("State", state);
        m.put("Address", address);
        m.put("NameofPerson", person);
        m.put("LstMobile", Arrays.asList(mobile.split(",")));
        return m;
    }

    /** The public list (approved reports) or mine (my reports of any status), one group per defaulter. */
    private static Object list(Req r, String terms, boolean mine) {
        Integer me = BusinessApi.me(r);
        if (me == null) return error(-109, "Your session has expired. Please sign in again.");
        String q = terms.trim().toLowerCase();
        double pending = 0, resolved = 0;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Group g : groups) {
            if (!g.name.toLowerCase().contains(q) && !g.mobile.contains(q) && !g.person.toLowerCase().contains(q)) continue;
            List<Report> shown = new ArrayList<>();
            double open = 0;
            for (Report rep : reports) {
                if (rep.group != g.id || (mine && rep.by != me)) continue;
                if (rep.status.equals("Resolved")) resolved += rep.pending;
                else open += rep.pending;
                if (mine || rep.status.equals("Approved")) shown.add(rep);
            }
            if (shown.isEmpty()) continue;
            pending += open;
            List<Map<String, Object>> details = new ArrayList<>();
            for (Report rep : shown) {
                Company by = Store.companies.get(rep.by);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("ByCompanyID", rep.by);
                d.put("ByCompanyName", by.name);
                d.put("IsBusinessConnect", BusinessApi.status(BusinessApi.between(me, rep.by), me) == 2);
                d.put("AgentName", rep.agentName);
                d.put("AgentMobileNo", rep.agentMobile);
                d.put("PendingAmount", rep.pending);
                d.put("LstAttachment", rep.attachments);
                d.put("LstTransactions", rep.bills);
                details.add(d);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("DefaulterCompanyID", g.id);
            m.put("CompanyName", g.name);
            m.put("MobileNo", g.mobile);
            m.put("PendingAmount", open);
            m.put("NameofPerson", g.person);
            m.put("Address", g.address);
            m.put("City", g.city);
            m.put("State", g.state);
            m.put("LstMobile", Arrays.asList(g.mobile.split(",")));
            if (mine) m.put("strStatus", shown.stream().anyMatch(x -> x.status.equals("Approved")) ? "Approved" : shown.get(0).status);
            m.put("LstCompanyDefaulterDetails", details);
            rows.add(m);
        }
        Map<String, Object> m = Reply.ok();
        m.put("TotalPeopleCount", rows.size());
        m.put("TotalPendingAmount", pending);
        m.put("TotalResolveAmount", resolved);
        m.put("LstCompanyDefaulter", rows);
        return m;
    }
}
