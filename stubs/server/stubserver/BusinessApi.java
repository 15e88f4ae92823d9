// Part of the stand-in for the app's web service: company search and details, ratings, inquiries, business connect and comments.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class BusinessApi {
    /** A business-connect relation; status 4 pending, 2 connected, 3 rejected. */
    static final class Connect {
        int id, from, to, status = 4;
        /** The receiver's request item in the news feed. */
        Map<String, Object> note;
    }

    static final class Comment {
        int id, fromUserId, toCompanyId;
        String text;
        long date = System.currentTimeMillis();
        final Set<Integer> flaggedBy = new HashSet<>();
    }

    static final List<Connect> connects = new ArrayList<>();
    /** Rated company → rating company → stars. */
    static final Map<Integer, Map<Integer, Double>> ratings = new HashMap<>();
    static final List<Comment> comments = new ArrayList<>();
    static final List<Map<String, String>> inquiries = new ArrayList<>();

    static void register(StubServer s) {
        Store.businessCount = id -> (int) connects.stream().filter(k -> k.status == 4 && k.to == id).count();
        ProductApi.register(s);
        ReviewApi.register(s);

        s.route("api/Company/AdvanceSearch", r -> {
            Integer me = me(r);
            return me == null ? Reply.invalidSession() : search(r, me);
        });
        s.route("api/Guest/AdvanceSearch", r -> search(r, 0));
        s.route("api/Company/AdvanceCompanyListing", BusinessApi::suggestions);

        s.route("api/Company/CompanyDetails", r -> {
            Integer me = me(r);
            if (me == null) return Reply.invalidSession();
            Company c = Store.companies.get(num(r.param("CompanyID")));
            if (c == null) return Reply.error(-111, "This company is no longer available.");
            for (Store.Note n : Store.notes) if (String.valueOf(n.id).equals(r.param("NotificationID"))) n.read = true;
            return details(c, me);
        });
        s.route("api/Company/SubmitRating", r -> {
            Integer me = me(r);
            if (me == null) return Reply.invalidSession();
            int to = num(r.param("ToCompanyID"));
            if (!Store.companies.containsKey(to)) return Reply.error(1, "Company not found.");
            Map<Integer, Double> given = ratings.computeIfAbsent(to, k -> new HashMap<>());
            if (given.containsKey(me)) return Reply.error(1, "You have already rated this company.");
            given.put(me, Double.parseDouble(r.param("CompanyRating")));
            return Reply.ok();
        });
        s.route("api/Company/AddInquiry", r -> {
            Integer me = me(r);
            if (me == null) return Reply.invalidSession();
            if (!Store.companies.containsKey(num(r.param("CompanyID")))) return Reply.error(1, "Company not found.");
            inquiries.add(Map.of("From", String.valueOf(me), "To", r.param("CompanyID"),
                    "Subject", r.param("InquirySubject"), "Content", r.param("InquiryContent")));
            return Reply.ok();
        });

        s.route("api/BusinessConnect/CreateBusinessConnect", r -> {
            Integer me = me(r);
            if (me == null) return Reply.invalidSession();
            int to = num(r.param("ReceiverCompanyID"));
            if (to == me || !Store.companies.containsKey(to)) return Reply.error(1, "Company not found.");
            Connect k = between(me, to);
            if (k != null && k.status != 3) return Reply.error(1, "A business connect request already exists.");
            if (k == null) {
                k = new Connect();
                k.id = Store.nextId("connect");
                connects.add(k);
            }
            k.from = me;
            k.to = to;
            k.status = 4;
            k.note = Store.feed(to, me, 8550, Store.companies.get(me).name + " sent you a business connect request.");
            k.note.put("BusinessConnectID", k.id);
            k.note.put("BusinessConnectStatusID", 1);
            return Reply.ok();
        });
        s.route("api/BusinessConnect/UpdateBusinessConnectStatus", r -> {
            Integer me = me(r);
            if (me == null) return Reply.invalidSession();
            Connect k = null;
            for (Connect c : connects) if (String.valueOf(c.id).equals(r.param("BusinessConnectID"))) k = c;
            if (k == null || k.to != me || k.status != 4) return Reply.error(1, "This request is no longer pending.");
            boolean accept = r.param("IsAccepted").equalsIgnoreCase("true");
            k.status = accept ? 2 : 3;
            k.note.put("BusinessConnectStatusID", accept ? 2 : 3);
            if (accept) Store.feed(k.from, me, 8551, Store.companies.get(me).name + " accepted your business connect request.");
            if (accept) Store.feed(me, k.from, 8553, "You are now business connects with " + Store.companies.get(k.from).name + ".");
            return Reply.ok();
        });
        s.route("api/BusinessConnect/GetBusinessConnectCounts", r -> {
            Integer me = me(r);
            return me == null ? Reply.invalidSession() : counts(me);
        });
        s.route("api/BusinessConnect/GetBusinessConnectListing", r -> {
            Integer me = me(r);
            if (me == null) return Reply.invalidSession();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Connect k : connects)
                if (k.status == 2 && (k.from == me || k.to == me)) rows.add(row(Store.companies.get(k.from == me ? k.to : k.from), me));
            Map<String, Object> m = Reply.ok();
            m.put("BusinessConnnectCount", rows.size());
            m.put("BusinessConnectListing", page(rows, r));
            return m;
        });
        s.route("api/BusinessConnect/GetReceivedBusinessConnectListing", r -> invitations(r, true));
        s.route("api/BusinessConnect/GetSentInvitationBusinessConnectListing", r -> invitations(r, false));

        s.route("api/Comment/CommentListing", r -> {
            if (me(r) == null) return Reply.invalidSession();
            int to = num(r.param("ToCompanyID"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = comments.size() - 1; i >= 0; i--) {
                Comment c = comments.get(i);
                if (c.toCompanyId != to) continue;
                Company from = Store.companies.get(Store.users.get(c.fromUserId).companyId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("CommentID", c.id);
                m.put("CompanyName", from.name);
                m.put("Comment", c.text);
                m.put("CommentDate", Store.date(c.date));
                m.put("ThumbImagePath", from.imagePath);
                rows.add(m);
            }
            Map<String, Object> m = Reply.ok();
            m.put("TotalCount", rows.size());
            m.put("lstComments", page(rows, r));
            return m;
        });
        s.route("api/Comment/AddComment", r -> {
            Integer user = r.caller();
            if (user == null) return Reply.invalidSession();
            int to = num(r.param("ToCompanyID"));
            if (!Store.companies.containsKey(to)) return Reply.error(1, "Company not found.");
            if (r.param("Comment").isBlank()) return Reply.error(1, "Please enter a comment.");
            Comment c = new Comment();
            c.id = Store.nextId("comment");
            c.fromUserId = user;
            c.toCompanyId = to;
            c.text = r.param("Comment");
            comments.add(c);
            return Reply.ok();
        });
        s.route("api/Comment/FlagComment", r -> {
            Integer user = r.caller();
            if (user == null) return Reply.invalidSession();
            for (Comment c : comments)
                if (String.valueOf(c.id).equals(r.param("CommentID"))) {
                    c.flaggedBy.add(user);
                    return Reply.ok();
                }
            return Reply.error(1, "Comment not found.");
        });
    }

    /** The company of the SessionToken's user, or null. */
    static Integer me(Req r) {
        Integer user = r.caller();
        return user == null ? null : Store.users.get(user).companyId;
    }

    static int num(String s) {
        return s.matches("-?\\d+") ? Integer.parseInt(s) : 0;
    }

    /** Page PageNumber (1-based) of 10 rows. */
    static <T> List<T> page(List<T> all, Req r) {
        int from = Math.max(num(r.param("PageNumber")) - 1, 0) * 10;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + 10, all.size())));
    }

    static Connect between(int a, int b) {
        for (Connect k : connects) if ((k.from == a && k.to == b) || (k.from == b && k.to == a)) return k;
        return null;
    }

    /** The relation as the viewer sees it: 1 none (or declined by the viewer), 2, 3 or 4. */
    static int status(Connect k, int viewer) {
        return k == null || (k.status == 3 && k.to == viewer) ? 1 : k.status;
    }

    static Double average(int companyId) {
        Map<Integer, Double> given = ratings.get(companyId);
        return given == null || given.isEmpty() ? null : given.values().stream().mapToDouble(d -> d).average().getAsDouble();
    }

    /** A company row of every list, its relation fields seen from viewer. */
    static Map<String, Object> row(Company c, int viewer) {
        Connect k = between(viewer, c.id);
        int status = status(k, viewer);
        CompanyUser u = Store.ownerOf(c.id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("CompanyID", c.id);
        m.put("CompanyName", c.name);
        m.put("CompanyTypeID", c.typeId);
        m.put("City", Store.enumValue(c.cityId));
        m.put("State", Store.enumValue(c.stateId));
        m.put("ImagePath", c.imagePath);
        m.put("ThumbImagePath", c.imagePath);
        m.put("MobileNo", u == null ? "" : u.mobileNo);
        m.put("Email", u == null ? "" : u.email);
        m.put("IsBusinessConnect", c.businessConnect);
        m.put("IsPortfolioConnect", c.portfolioConnect);
        m.put("IsBusinessConnectRelation", status == 2);
        m.put("BusinessConnect", status);
        m.put("FromCompanyID", status == 1 ? null : k.from);
        m.put("ToCompanyID", status == 1 ? null : k.to);
        m.put("BusinessConnectID", status == 1 ? null : k.id);
        m.put("CompanyRating", average(c.id));
        return m;
    }

    /** AdvanceSearch, all three request shapes; viewer 0 for guests. */
    static Object search(Req r, int viewer) {
        String type = r.param("CompanyTypeID"), state = r.param("GlobalStateID"), city = r.param("GlobalCityID");
        String name = r.param("CompanyName").trim().toLowerCase(), item = r.param("ItemName").trim().toLowerCase();
        List<Integer> customers = new ArrayList<>();
        for (String t : r.param("CustomerTypeIDs").split("\\D+")) if (!t.isEmpty()) customers.add(Integer.valueOf(t));
        List<ProductApi.Attr> attrs = new ArrayList<>();
        if (r.json() != null && r.json().has("ItemAttributeList"))
            for (ProductApi.Attr a : ProductApi.GSON.fromJson(r.json().get("ItemAttributeList"), ProductApi.Attr[].class))
                if (a.Value != null && !a.Value.isEmpty()) attrs.add(a);
        // The instant search sends one query as both names: either may match.
        boolean either = !name.isEmpty() && name.equals(item);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Company c : Store.companies.values()) {
            if (c.id == viewer || !matches(type, c.typeId) || !matches(state, c.stateId) || !matches(city, c.cityId)) continue;
            if (!customers.isEmpty() && customers.stream().noneMatch(c.customerTypes::contains)) continue;
            boolean nameHit = c.name.toLowerCase().contains(name), itemHit = ProductApi.offers(c.id, item, attrs);
            if (either ? nameHit || itemHit : nameHit && itemHit) rows.add(row(c, viewer));
        }
        Map<String, Object> m = Reply.ok();
        m.put("TotalCompanyCount", rows.size());
        m.put("lstCompanySearchListing", page(rows, r));
        return m;
    }

    /** An id filter: "" or 0 means any. */
    private static boolean matches(String filter, int id) {
        return num(filter) == 0 || num(filter) == id;
    }

    /** Instant-search suggestions: one per company type with a matching company, and one for products. */
    static Object suggestions(Req r) {
        String q = r.param("SearchParameter").trim();
        int type = num(r.param("CompanyTypeID"));
        List<Map<String, Object>> rows = new ArrayList<>();
        Set<Integer> types = new HashSet<>();
        for (Company c : Store.companies.values())
            if ((type == 0 || c.typeId == type) && c.name.toLowerCase().contains(q.toLowerCase()) && types.add(c.typeId))
                rows.add(Map.of("Type", "in " + Store.enumValue(c.typeId), "CompanyName", q, "CompanyTypeID", c.typeId));
        if (ProductApi.products.stream().anyMatch(p -> p.name.toLowerCase().contains(q.toLowerCase())))
            rows.add(Map.of("Type", "in Products", "CompanyName", q, "CompanyTypeID", 0));
        Map<String, Object> m = Reply.ok();
        m.put("lstCompanyListing", rows);
        return m;
    }

    static Object details(Company c, int viewer) {
        CompanyUser u = Store.ownerOf(c.id);
        Connect k = between(viewer, c.id);
        int status = status(k, viewer);
        Map<Integer, Double> given = ratings.getOrDefault(c.id, Map.of());
        Company me = Store.companies.get(viewer);
        Map<String, Object> m = Reply.ok();
        m.put("CompanyID", c.id);
        m.put("CompanyName", c.name);
        m.put("CompanyTypeID", c.typeId);
        m.put("OwnerName", c.ownerName);
        m.put("Address", c.address);
        m.put("City", Store.enumValue(c.cityId));
        m.put("State", Store.enumValue(c.stateId));
        m.put("Email", u == null ? null : u.email);
        m.put("MobileNo", u == null ? null : u.mobileNo);
        m.put("Password", null);
        m.put("StateID", c.stateId == 0 ? null : c.stateId);
        m.put("CityID", c.cityId == 0 ? null : c.cityId);
        m.put("MarketID", c.marketId == 0 ? null : c.marketId);
        m.put("AgentTypeID", c.agentTypeId == 0 ? null : c.agentTypeId);
        m.put("NoOfEmployee", number(c.noOfEmployee));
        m.put("FromRange", number(c.fromRange));
        m.put("ToRange", number(c.toRange));
        m.put("Market", c.marketId != 0 ? Store.enumValue(c.marketId) : c.others.isEmpty() ? null : c.others);
        m.put("Others", c.others);
        m.put("ImagePath", c.imagePath);
        m.put("lstValidateCompanyDeals", idNames(c.deals, "DealsID", "Deals"));
        m.put("lstValidateCompanyPackaging", idNames(c.packaging, "PackageTypeID", "Package"));
        m.put("lstValidateCustomerType", idNames(c.customerTypes, "CustomerTypeID", "CustomerType"));
        List<Map<String, Object>> agents = new ArrayList<>();
        for (int id : c.agentAadtiya)
            if (Store.companies.containsKey(id)) agents.add(Map.of("AgentAadtiyaID", id, "AgentAadtiya", Store.companies.get(id).name));
        m.put("lstValidateCompanyAgentAadtiya", agents);
        m.put("CurrentRating", given.get(viewer));
        m.put("RatingCount", given.size());
        m.put("BusinessConnect", status);
        m.put("FromCompanyID", status == 1 ? null : k.from);
        m.put("ToCompanyID", status == 1 ? null : k.to);
        m.put("BusinessConnectID", status == 1 ? null : k.id);
        m.put("BusinessCount", connects.stream().filter(x -> x.status == 2 && (x.from == c.id || x.to == c.id)).count());
        m.put("CommentsCount", comments.stream().filter(x -> x.toCompanyId == c.id).count());
        // No types picked in the preferences means every type may see the portfolio.
        m.put("IsPortfolioVisible", c.portfolioTypes.isEmpty() || viewer == c.id || (me != null && c.portfolioTypes.contains(me.typeId)));
        return m;
    }

    private static Integer number(String s) {
        return s != null && s.matches("\\d+") ? Integer.valueOf(s) : null;
    }

    private static List<Map<String, Object>> idNames(List<Integer> ids, String idKey, String nameKey) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int id : ids) out.add(Map.of(idKey, id, nameKey, Store.enumValue(id)));
        return out;
    }

    static Map<String, Object> counts(int me) {
        Map<String, Object> m = Reply.ok();
        m.put("ReceivedBusinessConnectCount", connects.stream().filter(k -> k.status == 4 && k.to == me).count());
        m.put("SentBusinessConnectCount", connects.stream().filter(k -> k.status == 4 && k.from == me).count());
        return m;
    }

    /** Pending requests I received (rows describe the sender) or sent (rows describe the receiver). */
    static Object invitations(Req r, boolean received) {
        Integer me = me(r);
        if (me == null) return Reply.invalidSession();
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Connect> mine = new ArrayList<>(connects);
        mine.sort(Comparator.comparingInt((Connect k) -> k.id).reversed());
        for (Connect k : mine)
            if (k.status == 4 && (received ? k.to : k.from) == me) rows.add(row(Store.companies.get(received ? k.from : k.to), me));
        Map<String, Object> m = counts(me);
        m.put("BusinessConnectListing", page(rows, r));
        return m;
    }
}
