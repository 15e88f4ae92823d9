// Part of the stand-in for the app's web service: api/User, CMS, Support, NewsFeeds and the product master data.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

final class UserApi {
    // Enum types and parents, as in the app's CONSTANTS and the seed.
    static final int DEALS_IN = 1, COMPANY_TYPE = 3, STATE = 5, PACKAGING = 9, CATEGORY = 10, FABRIC = 12,
            QUALITY = 13, ATTRIBUTE = 18, NOTIFICATION_TYPE = 23;
    static final int SAREE = 1, SUIT = 2, SHIRT = 3, OTHERS = 4, MILLS = 103, WEAVER_FABRICS = 104, WORK = 106,
            BORDER = 107, PRINT = 108;
    // Attribute ids of the ranges.
    static final int FROM_RANGE = 111, TO_RANGE = 112, DELIVERY_TIME = 125, PEAK = 127, TPM = 128, REED = 129, PANNA = 130;
    static final int AGENT_AADTIYA = 11;
    static final int FAILED = 1;

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer s) {
        s.route("api/User/LogIn", UserApi::logIn);
        s.route("api/User/CheckUserAvailability", UserApi::checkAvailability);
        s.route("api/User/CompanyRegistration", UserApi::register);
        s.route("api/User/VerifyOTP", UserApi::verifyOtp);
        s.route("api/User/ResendOTP", UserApi::resendOtp);
        s.route("api/User/ForgotPasswordEmail", UserApi::forgotPassword);
        s.route("api/User/GetGeneralInformationNew", UserApi::generalInformation);
        s.route("api/User/UpdateCompanyDetail", UserApi::updateCompany);
        s.route("api/User/ChangeCompanyUserEmail", UserApi::changeEmail);
        s.route("api/User/ValidateMobileAndGenerateOTP", UserApi::changeMobile);
        s.route("api/User/UpdatePassword", UserApi::updatePassword);
        s.route("api/User/GetPreferanceDetails", UserApi::preferences);
        s.route("api/User/ChangeBusinessConnectRights", UserApi::changeRights);
        s.route("api/User/GetAllCounts", UserApi::counts);
        s.route("api/User/DeleteToken", UserApi::deleteToken);
        s.route("api/User/GetAllEnumDetails", UserApi::enums);
        s.route("api/Guest/GetCMSCotentByContentID", r -> cms(r));
        s.route("api/CMS/GetCMSCotentByContentID", r -> r.caller() == null ? Reply.invalidSession() : cms(r));
        s.route("api/Support/GetSupportDetails", UserApi::supportDetails);
        s.route("api/Support/InsertSupportTicket", UserApi::supportTicket);
        s.route("api/Support/GetPhonebookNumber", UserApi::phonebook);
        s.route("api/NewsFeeds/GetNotificationList", UserApi::notifications);
        s.route("api/NewsFeeds/UpdateAllNotification", UserApi::readAll);
        s.route("api/NewsFeeds/DeleteNotification", UserApi::deleteNotifications);
        s.route("api/product/GetGeneralInformationProductNew", UserApi::productInformation);
        s.route("api/product/GetData", UserApi::qualities);
        s.route("api/product/CreateOtherOption", UserApi::createOption);
    }

    // ---- sign-in and registration

    private static Object logIn(Req r) {
        String login = Crypto.decrypt(r.param("InputUserName")), password = Crypto.decrypt(r.param("InputPassword"));
        CompanyUser u = login == null ? null : Store.userByLogin(login);
        if (u == null || !u.password.equals(password)) return Reply.error(FAILED, "Invalid mobile number or password.");
        u.devices.put(r.param("DeviceID"), r.param("DeviceToken"));
        Company c = Store.companies.get(u.companyId);
        Map<String, Object> m = Reply.ok();
        m.put("UserName", Crypto.encrypt(u.email));
        m.put("Password", Crypto.encrypt(u.password));
        m.put("ObjectID", Crypto.encrypt(String.valueOf(c.id)));
        m.put("CompanyUserID", Crypto.encrypt(String.valueOf(u.id)));
        m.put("MobileNo", u.mobileNo);
        m.put("IsMobileVerified", u.mobileVerified);
        m.put("IsEmailVerified", true); // the app has no e-mail verification
        m.put("SearchCompanyTypeList", ids(rows(COMPANY_TYPE, 0)).toString().replace(" ", ""));
        m.put("CompanyTypeID", Crypto.encrypt(String.valueOf(c.typeId)));
        m.put("CompanyName", Crypto.encrypt(c.name));
        m.put("City", Store.enumValue(c.cityId));
        m.put("ImagePath", c.imagePath);
        m.put("IsBusinessConnect", c.businessConnect);
        m.put("IsPortfolioConnect", c.portfolioConnect);
        return m;
    }

    /** Why the mobile number or e-mail can't be registered, or null. */
    private static String taken(String mobile, String email) {
        for (CompanyUser u : Store.users.values()) {
            if (mobile.equals(u.mobileNo) || mobile.equals(u.pendingMobile)) return "This mobile number is already registered.";
            if (!email.isEmpty() && email.equalsIgnoreCase(u.email)) return "This e-mail is already registered.";
        }
        return null;
    }

    private static Object checkAvailability(Req r) {
        String why = taken(r.param("MobileNo").trim(), r.param("Email").trim());
        return why == null ? Reply.ok() : Reply.error(FAILED, why);
    }

    private static Object register(Req r) {
        String mobile = r.param("MobileNo").trim(), email = r.param("Email").trim();
        if (mobile.isEmpty() || r.param("Password").isEmpty()) return Reply.error(FAILED, "Mobile number and password are required.");
        String why = taken(mobile, email);
        if (why != null) return Reply.error(FAILED, why);
        Company c = new Company();
        c.id = Store.nextId("company");
        c.typeId = num(r.param("CompanyTypeID"));
        fillProfile(c, r);
        c.portfolioTypes = ids(rows(COMPANY_TYPE, 0));
        c.notificationTypes = ids(rows(NOTIFICATION_TYPE, 0));
        Store.companies.put(c.id, c);
        CompanyUser u = new CompanyUser();
        u.id = Store.nextId("user");
        u.companyId = c.id;
        u.email = email;
        u.password = r.param("Password");
        u.mobileNo = mobile;
        u.otp = newOtp();
        Store.users.put(u.id, u);
        Map<String, Object> m = Reply.ok();
        m.put("ObjectID", c.id);
        m.put("OTP", u.otp);
        return m;
    }

    /** The profile fields that registration and UpdateCompanyDetail share. */
    private static void fillProfile(Company c, Req r) {
        c.name = r.param("CompanyName").trim();
        c.ownerName = r.param("OwnerName").trim();
        c.address = r.param("Address").trim();
        c.stateId = num(r.param("StateID"));
        c.cityId = num(r.param("CityID"));
        c.marketId = num(r.param("MarketID"));
        c.others = r.param("Others").trim();
        c.agentTypeId = num(r.param("AgentTypeID"));
        c.fromRange = r.param("FromRange");
        c.toRange = r.param("ToRange");
        c.noOfEmployee = r.param("NoOfEmployee");
        c.deals = listIds(r.param("lstValidateCompanyDeals"));
        c.packaging = listIds(r.param("lstValidateCompanyPackaging"));
        c.agentAadtiya = listIds(r.param("lstValidateCompanyAgentAadtiya"));
        c.customerTypes = listIds(r.param("CustomerTypeList"));
    }

    private static Object verifyOtp(Req r) {
        CompanyUser u = Store.ownerOf(num(r.param("CompanyID")));
        if (u == null || u.otp == null || !u.otp.equals(r.param("OTP").trim())) return Reply.error(FAILED, "The OTP is not valid.");
        u.otp = null;
        u.mobileVerified = true;
        if (u.pendingMobile != null) { // a changed number takes effect once its OTP is verified
            u.mobileNo = u.pendingMobile;
            u.pendingMobile = null;
        }
        return Reply.ok();
    }

    private static Object resendOtp(Req r) {
        String mobile = r.param("MobileNo").trim();
        for (CompanyUser u : Store.users.values()) {
            if (mobile.equals(u.mobileNo) || mobile.equals(u.pendingMobile)) {
                u.otp = newOtp();
                Map<String, Object> m = Reply.ok();
                m.put("OTP", u.otp);
                return m;
            }
        }
        return Reply.error(FAILED, "This mobile number is not registered.");
    }

    private static Object forgotPassword(Req r) {
        CompanyUser u = Store.userByLogin(r.param("Email").trim());
        if (u == null || u.email.isEmpty()) return Reply.error(FAILED, "No account is registered with this e-mail.");
        Map<String, Object> m = Reply.ok();
        m.put("ErrorMessage", "Password reset requested for " + u.email + ".");
        return m;
    }

    private static Object generalInformation(Req r) {
        List<Map<String, Object>> agents = new ArrayList<>();
        for (Company c : Store.companies.values())
            if (c.typeId == AGENT_AADTIYA) agents.add(nameValue(c.id, c.name));
        Map<String, Object> m = Reply.ok();
        m.put("lstAgentAadtiya", agents);
        return m;
    }

    // ---- the signed-in user's account

    private static Object updateCompany(Req r) {
        CompanyUser u = user(r);
        if (u == null) {
            Map<String, Object> m = Reply.invalidSession();
            m.put("ObjectID", 0); // read before Status
            return m;
        }
        Company c = Store.companies.get(u.companyId);
        if (!r.param("CompanyTypeID").isEmpty()) c.typeId = num(r.param("CompanyTypeID"));
        fillProfile(c, r);
        Map<String, Object> m = Reply.ok();
        m.put("ObjectID", c.id);
        return m;
    }

    private static Object changeEmail(Req r) {
        CompanyUser u = user(r);
        if (u == null) return Reply.invalidSession();
        String old = r.param("OldEmail").trim(), email = r.param("NewEmail").trim();
        if (!old.equalsIgnoreCase(u.email)) return Reply.error(FAILED, "The old e-mail does not match your account.");
        CompanyUser other = Store.userByLogin(email);
        if (email.isEmpty() || other != null && other != u) return Reply.error(FAILED, "This e-mail is already registered.");
        u.email = email;
        return Reply.ok();
    }

    private static Object changeMobile(Req r) {
        CompanyUser u = user(r);
        if (u == null) return Reply.invalidSession();
        String mobile = r.param("NewMobile").trim();
        String why = mobile.equals(u.pendingMobile) ? null : taken(mobile, ""); // asking again for the same number is fine
        if (mobile.isEmpty() || why != null) return Reply.error(FAILED, why == null ? "Enter the new mobile number." : why);
        u.pendingMobile = mobile;
        u.otp = newOtp();
        Map<String, Object> m = Reply.ok();
        m.put("OTP", u.otp);
        return m;
    }

    private static Object updatePassword(Req r) {
        CompanyUser u = user(r);
        Map<String, Object> m;
        if (u == null) {
            m = Reply.invalidSession();
        } else if (!u.password.equals(r.param("OldPassword"))) {
            m = Reply.error(FAILED, "The old password is not correct.");
        } else if (r.param("NewPassword").isEmpty()) {
            m = Reply.error(FAILED, "Enter the new password.");
        } else {
            u.password = r.param("NewPassword");
            m = Reply.ok();
            m.put("ObjectID", Crypto.encrypt(u.password));
            return m;
        }
        m.put("ObjectID", null); // read before Status
        return m;
    }

    private static Object preferences(Req r) {
        CompanyUser u = user(r);
        if (u == null) return Reply.invalidSession();
        Company c = Store.companies.get(u.companyId);
        Map<String, Object> m = Reply.ok();
        m.put("lstCompanyTypeMappingDetails", selection(rows(COMPANY_TYPE, 0), c.portfolioTypes));
        m.put("lstCompanyNotificationTypeDetails", selection(rows(NOTIFICATION_TYPE, 0), c.notificationTypes));
        return m;
    }

    private static Object changeRights(Req r) {
        CompanyUser u = user(r);
        if (u == null) return Reply.invalidSession();
        Company c = Store.companies.get(u.companyId);
        c.businessConnect = Boolean.parseBoolean(r.param("IsBusinessConnect"));
        c.portfolioConnect = Boolean.parseBoolean(r.param("IsPortfolioConnect"));
        c.allowSms = Boolean.parseBoolean(r.param("IsAllowSMS"));
        c.portfolioTypes = listIds(r.param("lstSelectedTypes"));
        c.notificationTypes = listIds(r.param("lstSelectedNotificationTypes"));
        Map<String, Object> m = Reply.ok();
        m.put("IsBusinessConnect", c.businessConnect);
        m.put("IsPortfolioConnect", c.portfolioConnect);
        m.put("IsAllowSMS", c.allowSms);
        return m;
    }

    private static Object counts(Req r) {
        CompanyUser u = user(r);
        if (u == null) return Reply.invalidSession();
        Map<String, Object> m = Reply.ok();
        m.put("BusinessCount", Store.businessCount.applyAsInt(u.companyId));
        m.put("PortfolioCount", Store.portfolioCount.applyAsInt(u.companyId));
        m.put("NewsFeedsCount", Store.notes.stream().filter(n -> n.receiverUserId == u.id && !n.read).count());
        return m;
    }

    private static Object deleteToken(Req r) {
        CompanyUser u = Store.users.get(num(r.param("CompanyUserID")));
        if (u == null) return Reply.error(FAILED, "Unknown user.");
        u.devices.remove(r.param("DeviceID"));
        return Reply.ok();
    }

    // ---- master data and content

    private static Object enums(Req r) {
        long since = 0;
        try {
            if (!r.param("LastSyncDate").isEmpty()) since = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").parse(r.param("LastSyncDate")).getTime();
        } catch (ParseException e) {
            since = 0; // an unknown date syncs everything
        }
        long now = System.currentTimeMillis();
        List<Store.EnumRow> changed = new ArrayList<>();
        for (Store.EnumRow e : Store.enums) if (e.changed >= since) changed.add(e);
        Map<String, Object> m = Reply.ok();
        m.put("EnumList", changed);
        m.put("DeletedEnumList", List.of());
        m.put("InActiveEnumList", changed.stream().filter(e -> !e.IsActive).map(e -> e.EnumID).collect(Collectors.toList()));
        m.put("LastSyncDate", Store.date(now));
        return m;
    }

    private static Object cms(Req r) {
        Map<String, Object> page = Store.cms.get(r.param("ContentID"));
        if (page == null) return Reply.error(FAILED, "No such content.");
        Map<String, Object> m = Reply.ok();
        m.putAll(page);
        return m;
    }

    private static Object supportDetails(Req r) {
        if (r.caller() == null) return Reply.invalidSession();
        Map<String, Object> m = Reply.ok();
        m.put("SupportEmail", Store.settings.getProperty("SupportEmail"));
        m.put("SupportNumber", Store.settings.getProperty("SupportNumber"));
        return m;
    }

    private static Object supportTicket(Req r) {
        CompanyUser u = user(r);
        if (u == null) return Reply.invalidSession();
        if (r.param("QueryText").isBlank()) return Reply.error(FAILED, "Enter your query.");
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("TicketID", Store.nextId("ticket"));
        t.put("CompanyUserID", u.id);
        t.put("QueryText", r.param("QueryText").trim());
        t.put("Date", Store.date(System.currentTimeMillis()));
        Store.tickets.add(t);
        return Reply.ok();
    }

    private static Object phonebook(Req r) {
        Map<String, Object> m = Reply.ok();
        m.put("PhonebookContactName", Store.settings.getProperty("PhonebookContactName"));
        m.put("PhonebookContactNumber", Store.settings.getProperty("PhonebookContactNumber"));
        return m;
    }

    // ---- news feed

    private static Object notifications(Req r) {
        CompanyUser u = user(r);
        if (u == null) return Reply.invalidSession();
        List<Store.Note> mine = Store.notes.stream().filter(n -> n.receiverUserId == u.id)
                .sorted(Comparator.comparingLong((Store.Note n) -> n.sent).thenComparingInt(n -> n.id).reversed())
                .collect(Collectors.toList());
        int page = Math.max(1, num(r.param("PageNumber")));
        Map<String, Object> m = Reply.ok();
        m.put("TotalCount", mine.size());
        m.put("lstNewsFeeds", mine.stream().skip((page - 1) * 10L).limit(10).map(n -> n.productId == 0 ? n.item : ProductApi.feedItem(n, u.companyId)).collect(Collectors.toList()));
        return m;
    }

    private static Object readAll(Req r) {
        CompanyUser u = user(r);
        if (u == null) return Reply.invalidSession();
        for (Store.Note n : Store.notes) if (n.receiverUserId == u.id) n.read = true;
        return Reply.ok();
    }

    private static Object deleteNotifications(Req r) {
        CompanyUser u = user(r);
        if (u == null) return Reply.invalidSession();
        Set<Integer> ids = new TreeSet<>(listIds(r.param("lstNewsFeeds")));
        Store.notes.removeIf(n -> n.receiverUserId == u.id && ids.contains(n.id));
        return Reply.ok();
    }

    // ---- product master data

    private static Object productInformation(Req r) {
        List<Store.EnumRow> fabrics = new ArrayList<>(), types = new ArrayList<>();
        for (Store.EnumRow e : Store.enums) {
            if (e.EnumTypeID == FABRIC && e.IsActive) fabrics.add(e);
            if (e.EnumTypeID == DEALS_IN && e.IsActive && e.EnumID != OTHERS) types.add(e);
        }
        Map<String, Object> m = Reply.ok();
        m.put("lstTypesofFabricsList", nameValues(fabrics));
        m.put("lstStateList", nameValues(rows(STATE, STATE)));
        m.put("lstTypeOfMillsList", nameValues(rows(ATTRIBUTE, MILLS)));
        m.put("lstTypesofBorderList", nameValues(rows(ATTRIBUTE, BORDER)));
        m.put("lstTypesofSuitsList", nameValues(rows(ATTRIBUTE, SUIT)));
        m.put("lstTypesofSareeList", nameValues(rows(ATTRIBUTE, SAREE)));
        m.put("lstTypesofPackingList", nameValues(rows(PACKAGING, 0)));
        m.put("lstTypesofWorkList", nameValues(rows(ATTRIBUTE, WORK)));
        m.put("lstCategoryTypesList", nameValues(rows(CATEGORY, 0)));
        m.put("lstTypesofShirtingList", nameValues(rows(ATTRIBUTE, SHIRT)));
        m.put("lstTypeofItemList", nameValues(types));
        m.put("lstMeasurementList", List.of());
        // Bounds of the search sliders: the smallest and largest value stored in any product.
        range(m, "MinimumRange", "MaximumRange", FROM_RANGE, TO_RANGE);
        range(m, "MinPeakFromRange", "MaxPeakToRange", PEAK);
        range(m, "MinReedFromRange", "MaxReedToRange", REED);
        range(m, "MinPannaFromRange", "MaxPannaToRange", PANNA);
        range(m, "MinTPMFromRange", "MaxTPMToRange", TPM);
        range(m, "MinimumDeliveryTime", "MaximumDeliveryTime", DELIVERY_TIME);
        return m;
    }

    private static void range(Map<String, Object> m, String minKey, String maxKey, int... attributes) {
        List<Double> values = new ArrayList<>();
        for (int a : attributes)
            for (String v : Store.attributeValues.apply(a))
                if (v.trim().matches("\\d+(\\.\\d+)?")) values.add(Double.valueOf(v.trim()));
        m.put(minKey, values.stream().mapToDouble(Double::doubleValue).min().orElse(0));
        m.put(maxKey, values.stream().mapToDouble(Double::doubleValue).max().orElse(0));
    }

    /** Qualities that could be added under a fabric: those of other fabrics, one per name, and "Other". */
    private static Object qualities(Req r) {
        int fabric = num(r.param("TypeOfFabricID"));
        Set<String> seen = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (Store.EnumRow e : rows(QUALITY, fabric)) seen.add(e.EnumValue);
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(nameValue(0, "Other"));
        for (Store.EnumRow e : Store.enums)
            if (e.EnumTypeID == QUALITY && e.IsActive && seen.add(e.EnumValue)) list.add(nameValue(e.EnumID, e.EnumValue));
        Map<String, Object> m = Reply.ok();
        m.put("lstQualityOfFabrics", list);
        return m;
    }

    /** Adds a print, border, work, packing, fabric or fabric quality that the user typed or picked. */
    private static Object createOption(Req r) {
        if (user(r) == null) return Reply.invalidSession();
        String type = r.param("CompanyTypeID");
        if (type.equals("17") || type.equals("18")) {
            int fabric = num(r.param("TypeOfFabricID"));
            String quality = r.param("OthersQualityOfFabric").trim();
            if (fabric == 0) {
                Object out = add(FABRIC, WEAVER_FABRICS, r.param("Others").trim());
                if (!(out instanceof Store.EnumRow)) return out;
                fabric = ((Store.EnumRow) out).EnumID;
                if (quality.isEmpty()) return Reply.ok();
            }
            Object out = add(QUALITY, fabric, quality);
            return out instanceof Store.EnumRow ? Reply.ok() : out;
        }
        Object out;
        if (!r.param("OthersTypeOfPrint").isEmpty()) out = add(ATTRIBUTE, PRINT, r.param("OthersTypeOfPrint"));
        else if (!r.param("OthersTypeOfBorder").isEmpty()) out = add(ATTRIBUTE, BORDER, r.param("OthersTypeOfBorder"));
        else if (!r.param("OthersTypeOfWork").isEmpty()) out = add(ATTRIBUTE, WORK, r.param("OthersTypeOfWork"));
        else if (!r.param("OthersTypeOfPacking").isEmpty()) out = add(PACKAGING, 0, r.param("OthersTypeOfPacking"));
        else if (!r.param("TypeOfFabricID").isEmpty()) out = add(FABRIC, num(r.param("TypeOfFabricID")), r.param("Others"));
        else if (type.equals("12")) out = add(PACKAGING, 0, r.param("Others"));
        else if (type.equals("13") || type.equals("14")) out = add(ATTRIBUTE, WORK, r.param("Others"));
        else if (type.equals("21")) out = add(ATTRIBUTE, BORDER, r.param("Others"));
        else out = add(ATTRIBUTE, PRINT, r.param("Others"));
        return out instanceof Store.EnumRow ? Reply.ok() : out;
    }

    /** The new enum row, or an error reply for an empty or existing value. */
    private static Object add(int type, int parent, String value) {
        String v = value.trim();
        if (v.isEmpty()) return Reply.error(FAILED, "Enter a name.");
        for (Store.EnumRow e : rows(type, parent))
            if (e.EnumValue.equalsIgnoreCase(v)) return Reply.error(FAILED, v + " already exists.");
        return Store.addEnum(type, parent, v);
    }

    // ---- helpers

    /** The signed-in user of the SessionToken, or null. */
    private static CompanyUser user(Req r) {
        Integer id = r.caller();
        return id == null ? null : Store.users.get(id);
    }

    private static int num(String s) {
        return s.trim().isEmpty() ? 0 : Integer.parseInt(s.trim());
    }

    private static String newOtp() {
        return String.format("%04d", RANDOM.nextInt(10000));
    }

    /** Active rows of one type under one parent, sorted by id. */
    static List<Store.EnumRow> rows(int type, int parent) {
        List<Store.EnumRow> out = new ArrayList<>();
        for (Store.EnumRow e : Store.enums) if (e.EnumTypeID == type && e.ParentID == parent && e.IsActive) out.add(e);
        out.sort(Comparator.comparingInt(e -> e.EnumID));
        return out;
    }

    private static List<Integer> ids(List<Store.EnumRow> rows) {
        return rows.stream().map(e -> e.EnumID).collect(Collectors.toList());
    }

    /** Ids from a JSON array of numbers, or of objects whose one id key besides CompanyID holds it. */
    private static List<Integer> listIds(String json) {
        List<Integer> out = new ArrayList<>();
        if (json.isBlank()) return out;
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            if (e.isJsonPrimitive()) out.add(e.getAsInt());
            else for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet())
                if (!f.getKey().equalsIgnoreCase("CompanyID")) out.add(f.getValue().getAsInt());
        }
        return out;
    }

    static Map<String, Object> nameValue(int value, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("value", value);
        m.put("name", name);
        return m;
    }

    private static List<Map<String, Object>> nameValues(List<Store.EnumRow> rows) {
        return rows.stream().map(e -> nameValue(e.EnumID, e.EnumValue)).collect(Collectors.toList());
    }

    private static List<Map<String, Object>> selection(List<Store.EnumRow> rows, List<Integer> selected) {
        List<Map<String, Object>> out = nameValues(rows);
        for (Map<String, Object> m : out) m.put("IsSelected", selected.contains((Integer) m.get("value")));
        return out;
    }
}
