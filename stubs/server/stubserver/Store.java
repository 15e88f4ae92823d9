// Part of the stand-in for the app's web service: the in-memory store and seed master data.
package stubserver;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.IntFunction;
import java.util.function.IntUnaryOperator;

public final class Store {
    public static final String FILE_HOST = "http://www.fabric-market.example";

    public static final Map<Integer, Company> companies = new LinkedHashMap<>();
    public static final Map<Integer, CompanyUser> users = new LinkedHashMap<>();
    public static final List<EnumRow> enums = new ArrayList<>();
    /** ContentID → CMS page (ContentTypeName, ContentValue, ContactEmail, …). */
    public static final Map<String, Map<String, Object>> cms = new HashMap<>();
    public static final Properties settings = new Properties();
    public static final List<Note> notes = new ArrayList<>();
    public static final List<Map<String, Object>> tickets = new ArrayList<>();
    /** Path → bytes of the files uploaded. */
    public static final Map<String, byte[]> files = new HashMap<>();
    /** Counts kept by BusinessApi and ProductApi (company id → pending received connects / products); 0 until they set them. */
    public static IntUnaryOperator businessCount = id -> 0, portfolioCount = id -> 0;
    /** Values of one AttributeID over all stored products (ProductApi sets it; search ranges come from it). */
    public static IntFunction<List<String>> attributeValues = id -> List.of();

    private static final Map<String, Integer> counters = new HashMap<>();

    /** A new id of the given kind, 1, 2, 3 … (enums start above the seed). */
    public static int nextId(String kind) {
        return counters.merge(kind, 1, Integer::sum);
    }

    /** One row of the enum master data, as GetAllEnumDetails sends it. */
    public static final class EnumRow {
        public int EnumID, EnumTypeID, ParentID;
        public String EnumValue;
        public boolean IsActive = true;
        transient long changed = System.currentTimeMillis();
    }

    /** A news-feed item for one company user; item holds the keys the app reads. */
    public static final class Note {
        public int id, receiverUserId;
        public boolean read;
        public long sent = System.currentTimeMillis();
        public Map<String, Object> item;
        /** The product of a product item (0 for others); its ProductInfo is made when the feed is read. */
        public int productId;
    }

    public static EnumRow addEnum(int type, int parent, String value) {
        EnumRow e = new EnumRow();
        e.EnumID = nextId("enum");
        e.EnumTypeID = type;
        e.ParentID = parent;
        e.EnumValue = value;
        enums.add(e);
        return e;
    }

    public static EnumRow enumRow(int id) {
        for (EnumRow e : enums) if (e.EnumID == id) return e;
        return null;
    }

    /** The text of an enum row, "" for an unknown id. */
    public static String enumValue(int id) {
        EnumRow e = enumRow(id);
        return e == null ? "" : e.EnumValue;
    }

    public static CompanyUser ownerOf(int companyId) {
        for (CompanyUser u : users.values()) if (u.companyId == companyId) return u;
        return null;
    }

    /** The user whose mobile number or e-mail this is. */
    public static CompanyUser userByLogin(String login) {
        for (CompanyUser u : users.values())
            if (u.mobileNo.equals(login) || !u.email.isEmpty() && u.email.equalsIgnoreCase(login)) return u;
        return null;
    }

    /**
     * Adds a news-feed item for the user of receiverCompanyId, sent by senderCompanyId, and returns
     * the item so the caller can fill in BusinessConnectID, IsProductItemFeed, ProductInfo….
     */
    public static Map<String, Object> feed(int receiverCompanyId, int senderCompanyId, Integer typeId, String text) {
        CompanyUser to = ownerOf(receiverCompanyId), from = ownerOf(senderCompanyId);
        Company sender = companies.get(senderCompanyId);
        Note n = new Note();
        n.id = nextId("note");
        n.receiverUserId = to == null ? 0 : to.id;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("NotificationID", n.id);
        m.put("SenderID", from == null ? 0 : from.id);
        m.put("ReceiverID", n.receiverUserId);
        m.put("CompanyID", senderCompanyId);
        m.put("NotificationTypeID", typeId);
        m.put("BusinessConnectID", null);
        m.put("BusinessConnectStatusID", null);
        m.put("IsportfolioConnect", sender != null && sender.portfolioConnect);
        m.put("IsProductItemFeed", false);
        m.put("SentDate", date(n.sent));
        m.put("TemplateText", text);
        m.put("CompanyName", sender == null ? "" : sender.name);
        m.put("ThumbImagePath", sender == null ? "" : sender.imagePath);
        m.put("LastModified", null);
        m.put("ProductInfo", null);
        n.item = m;
        notes.add(n);
        return m;
    }

    /** Keeps an uploaded file and answers the absolute URL it is served at. */
    public static String saveFile(String name, byte[] data) {
        String path = "/Uploads/" + nextId("file") + "/" + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
        files.put(path.toLowerCase(), data);
        return FILE_HOST + path;
    }

    /** The server's date format, as the app's UTILS reads it. */
    public static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(new Date(millis));
    }

    /** Loads the seed master data from the folder of system property stubserver.seed (default stubs/server/seed). */
    static void load() throws IOException {
        Path dir = Paths.get(System.getProperty("stubserver.seed", "stubs/server/seed"));
        for (String[] f : rows(dir.resolve("enums.tsv"))) {
            EnumRow e = new EnumRow();
            e.EnumID = Integer.parseInt(f[0]);
            e.EnumTypeID = Integer.parseInt(f[1]);
            e.ParentID = Integer.parseInt(f[2]);
            e.EnumValue = f[3];
            e.IsActive = f[4].equals("1");
            enums.add(e);
            counters.merge("enum", e.EnumID, Math::max);
        }
        for (String[] f : rows(dir.resolve("cms.tsv"))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ContentID", Integer.parseInt(f[0]));
            m.put("ContentTypeName", f[1]);
            m.put("ContentValue", f[2]);
            m.put("ContactEmail", f[3]);
            m.put("ContactNumber", f[4]);
            m.put("Latitude", Double.parseDouble(f[5]));
            m.put("Longitude", Double.parseDouble(f[6]));
            cms.put(f[0], m);
        }
        try (var in = Files.newBufferedReader(dir.resolve("settings.properties"))) {
            settings.load(in);
        }
    }

    /** Tab-separated rows; "#" comment lines, the header line and blank lines skipped. */
    private static List<String[]> rows(Path file) throws IOException {
        List<String[]> out = new ArrayList<>();
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        lines.removeIf(l -> l.startsWith("#"));
        for (String line : lines.subList(1, lines.size()))
            if (!line.isBlank()) out.add(line.split("\t", -1));
        return out;
    }
}
