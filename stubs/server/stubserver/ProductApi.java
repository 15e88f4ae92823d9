// Part of the stand-in for the app's web service: products, likes, orders and the product and logo uploads.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ProductApi {
    static final Gson GSON = new Gson();
    /** AttributeId_Type_Of_Mills and AttributeId_Type_Of_Fabric of the seed; enum type 12 holds the fabrics. */
    static final int TYPE_OF_MILLS = 103, TYPE_OF_FABRIC = 104, FABRICS = 12;

    /** One ItemAttributeList entry as the app sends it; Value holds enum ids raw. */
    static final class Attr {
        int AttributeID, SortOrder;
        String Value;
        boolean IsDropdownType, IsEnumType;
    }

    static final class Image {
        int ItemImageId;
        String DesignNo, ImagePath, ThumbImagePath;
    }

    static final class Product {
        int id, companyId;
        String name;
        long modified = System.currentTimeMillis();
        List<Attr> attrs;
        final List<Image> images = new ArrayList<>();
        final Set<Integer> likes = new HashSet<>();
    }

    /** An order; the designs are copied so that deleting an image leaves the order whole. */
    static final class Order {
        int id, placer, from, to, agent, status = 1, productId, quantity;
        String no, fromName, fromPhone, agentName, agentPhone, productName, reason = "";
        long date = System.currentTimeMillis();
        final List<Map<String, Object>> designs = new ArrayList<>();
    }

    static final List<Product> products = new ArrayList<>();
    static final List<Order> orders = new ArrayList<>();

    static void register(StubServer s) {
        Store.portfolioCount = id -> (int) products.stream().filter(p -> p.companyId == id).count();
        Store.attributeValues = id -> products.stream().flatMap(p -> p.attrs.stream())
                .filter(a -> a.AttributeID == id && a.Value != null).map(a -> a.Value).toList();

        s.route("api/Product/GetProductListing", r -> {
            Integer me = BusinessApi.me(r);
            if (me == null) return Reply.invalidSession();
            int owner = BusinessApi.num(r.param("CompanyID"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = products.size() - 1; i >= 0; i--)
                if (products.get(i).companyId == owner) rows.add(listed(products.get(i), me));
            Map<String, Object> m = Reply.ok();
            m.put("TotalProductCount", rows.size());
            m.put("ProductListing", BusinessApi.page(rows, r));
            return m;
        });
        s.route("api/Product/GetProductDetails", r -> {
            if (BusinessApi.me(r) == null) return Reply.invalidSession();
            Product p = product(r.param("ProductID"));
            if (p == null) return Reply.error(1, "Product not found.");
            Map<String, Object> m = Reply.ok();
            m.put("ProductName", p.name);
            m.put("ItemAttributeList", p.attrs);
            m.put("objValidateGeneralInformationProduct", Map.of());
            m.put("ItemImageListing", p.images);
            return m;
        });
        s.route("api/Product/CreateProducts", r -> {
            Integer me = BusinessApi.me(r);
            if (me == null) return Reply.invalidSession();
            Product p = new Product();
            p.id = Store.nextId("product");
            p.companyId = me;
            products.add(p);
            Object reply = save(p, r);
            announce(p, "added");
            return reply;
        });
        s.route("api/Product/EditProducts", r -> {
            Integer me = BusinessApi.me(r);
            if (me == null) return Reply.invalidSession();
            Product p = product(r.param("ProductID"));
            if (p == null || p.companyId != me) return Reply.error(1, "Product not found.");
            Object reply = save(p, r);
            announce(p, "updated");
            return reply;
        });
        s.route("api/Product/DeleteProducts", r -> {
            Integer me = BusinessApi.me(r);
            if (me == null) return Reply.invalidSession();
            Product p = product(r.param("ProductID"));
            if (p == null || p.companyId != me) return Reply.error(1, "Product not found.");
            products.remove(p);
            Store.notes.removeIf(n -> n.productId == p.id);
            return Reply.ok();
        });
        s.route("api/Product/ProductLikeUnlike", r -> {
            Integer me = BusinessApi.me(r);
            if (me == null) return Reply.invalidSession();
            Product p = product(r.param("ItemID"));
            if (p == null) return Reply.error(1, "Product not found.");
            if (r.param("LikeUnlike").equals("1")) p.likes.add(me);
            else p.likes.remove(me);
            Map<String, Object> m = Reply.ok();
            m.put("IsLiked", p.likes.contains(me));
            m.put("LikeCount", p.likes.size());
            return m;
        });
        s.route("api/Product/GetProductLikedCompanyDetail", r -> {
            Integer me = BusinessApi.me(r);
            if (me == null) return Reply.invalidSession();
            Product p = product(r.param("ItemID"));
            if (p == null) return Reply.error(1, "Product not found.");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int id : p.likes) rows.add(BusinessApi.row(Store.companies.get(id), me));
            Map<String, Object> m = Reply.ok();
            m.put("TotalCompanyCount", rows.size());
            m.put("lstValidateCompany", rows);
            return m;
        });

        // Orders. The two agent lists carry no token and are read by Gson into {name, value} items.
        s.route("api/Product/GetCompanyListForAgent", r -> {
            int agent = BusinessApi.num(r.param("CompanyID"));
            List<Map<String, Object>> list = new ArrayList<>(), types = new ArrayList<>();
            for (Company c : Store.companies.values()) if (c.agentAadtiya.contains(agent)) list.add(UserApi.nameValue(c.id, c.name));
            for (Store.EnumRow e : Store.enums) if (e.EnumTypeID == 3 && e.ParentID == 0 && e.IsActive) types.add(UserApi.nameValue(e.EnumID, e.EnumValue));
            Map<String, Object> m = Reply.ok();
            m.put("LstCompanyList", list);
            m.put("LstCompanyTypeList", types);
            return m;
        });
        s.route("api/Product/GetOrderToCompanyAgentList", r -> {
            Company to = Store.companies.get(BusinessApi.num(r.param("CompanyID")));
            List<Map<String, Object>> list = new ArrayList<>();
            if (to != null)
                for (int id : to.agentAadtiya) if (Store.companies.containsKey(id)) list.add(UserApi.nameValue(id, Store.companies.get(id).name));
            Map<String, Object> m = Reply.ok();
            m.put("LstAgentList", list);
            return m;
        });
        s.route("api/Product/CreateProductOrder", r -> {
            Integer me = BusinessApi.me(r);
            if (me == null) return Reply.invalidSession();
            JsonArray items = r.json() == null ? null : r.json().getAsJsonArray("Product");
            Company to = Store.companies.get(BusinessApi.num(r.param("OrderToCompanyID")));
            if (to == null || items == null || items.isEmpty()) return Reply.error(1, "Please choose a product to order.");
            JsonObject item = items.get(0).getAsJsonObject();
            Product p = product(item.get("ProductID").getAsString());
            if (p == null || p.companyId != to.id) return Reply.error(1, "Product not found.");
            Order o = new Order();
            o.id = Store.nextId("order");
            o.no = String.format("ORD%05d", o.id);
            o.placer = me;
            o.from = BusinessApi.num(r.param("OrderFromCompanyID"));
            o.to = to.id;
            o.agent = BusinessApi.num(r.param("AgentID"));
            o.fromName = r.param("CompanyName");
            o.fromPhone = r.param("CompanyPhone");
            o.agentName = r.param("AgentName");
            o.agentPhone = r.param("AgentPhone");
            o.productId = p.id;
            o.productName = p.name;
            o.quantity = item.get("Quantity").getAsInt();
            for (JsonElement e : item.getAsJsonArray("Images")) {
                int imageId = e.getAsJsonObject().get("ItemImageId").getAsInt();
                for (Image im : p.images)
                    if (im.ItemImageId == imageId) {
                        Map<String, Object> d = new LinkedHashMap<>();
                        d.put("ItemImageId", im.ItemImageId);
                        d.put("DesignNo", im.DesignNo);
                        d.put("ImagePath", im.ImagePath);
                        d.put("Thumb", im.ThumbImagePath);
                        d.put("Quantity", e.getAsJsonObject().get("Quantity").getAsInt());
                        o.designs.add(d);
                    }
            }
            orders.add(o);
            Store.feed(o.to, me, 8557, Store.companies.get(me).name + " placed order " + o.no + " with you.");
            return Reply.ok();
        });
        s.route("api/Product/GetMyOrderDetails", r -> orderList(r, false));
        s.route("api/Product/GetReceivedOrderDetails", r -> orderList(r, true));
        s.route("api/Product/UpdateOrderStatus", r -> {
            Integer me = BusinessApi.me(r);
            if (me == null) return Reply.invalidSession();
            String status = r.param("OrderStatus");
            Order o = null;
            for (Order x : orders) if (String.valueOf(x.id).equals(r.param("OrderID"))) o = x;
            if (o == null || o.to != me || o.status != 1) return Reply.error(1, "This order can no longer be changed.");
            if (!status.equals("2") && !status.equals("3")) return Reply.error(1, "Unknown order status.");
            if (status.equals("3") && r.param("Reason").isBlank()) return Reply.error(1, "Please give a reason.");
            o.status = Integer.parseInt(status);
            o.reason = r.param("Reason");
            Store.feed(o.placer, me, o.status == 2 ? 8558 : 8559,
                    Store.companies.get(me).name + (o.status == 2 ? " accepted" : " declined") + " your order " + o.no + ".");
            return Reply.ok();
        });

        // Upload handlers: the client puts the ids in the part's filename, split by "###".
        s.route("Handler/UploadFile.ashx", r -> {
            Upload f = upload(r, "CompanyImage");
            Company c = f == null ? null : Store.companies.get(BusinessApi.num(f.fileName.split("###")[0]));
            if (c == null) return "Error: company not found";
            String[] name = f.fileName.split("###");
            c.imagePath = Store.saveFile("logo-" + c.id + name[name.length - 1].replaceFirst("^image", ""), f.data);
            return "Success###" + c.imagePath;
        });
        s.route("Handler/UploadProductFile.ashx", r -> {
            if (r.caller() == null) return "Error: your session has expired";
            Upload f = upload(r, "ProductImage");
            String[] name = f == null ? new String[0] : f.fileName.split("###", 3);
            Product p = name.length == 3 ? product(name[0]) : null;
            if (p == null) return "Error: product not found";
            Image im = new Image();
            im.ItemImageId = Store.nextId("image");
            im.DesignNo = name[1];
            im.ImagePath = Store.saveFile(name[2], f.data);
            im.ThumbImagePath = im.ImagePath;
            p.images.add(im);
            p.modified = System.currentTimeMillis();
            return "Success";
        });
        s.route("Handler/DeleteProductImage.ashx", r -> {
            for (Product p : products)
                if (p.images.removeIf(im -> String.valueOf(im.ItemImageId).equals(r.param("ItemImageID")))) return "Success";
            return "Error: image not found";
        });
    }

    static Product product(String id) {
        for (Product p : products) if (String.valueOf(p.id).equals(id)) return p;
        return null;
    }

    static Upload upload(Req r, String field) {
        for (Upload f : r.files()) if (f.field.equals(field)) return f;
        return null;
    }

    /** CreateProducts / EditProducts: name and attributes replaced; ObjectID is the product id. */
    private static Object save(Product p, Req r) {
        p.name = r.param("ProductName");
        p.attrs = Arrays.asList(GSON.fromJson(r.json().get("ItemAttributeList"), Attr[].class));
        p.modified = System.currentTimeMillis();
        Map<String, Object> m = Reply.ok();
        m.put("ObjectID", p.id);
        return m;
    }

    /**
     * A product item in the feed of each business connect of the product's company that may see its
     * portfolio (no types picked in the preferences means every type may).
     */
    private static void announce(Product p, String what) {
        Company c = Store.companies.get(p.companyId);
        for (BusinessApi.Connect k : BusinessApi.connects) {
            if (k.status != 2 || (k.from != c.id && k.to != c.id)) continue;
            Company to = Store.companies.get(k.from == c.id ? k.to : k.from);
            if (!c.portfolioTypes.isEmpty() && !c.portfolioTypes.contains(to.typeId)) continue;
            // The app colours the text around " - ", which a product item must hold.
            Store.feed(to.id, c.id, null, c.name + " - " + what + " " + p.name).put("IsProductItemFeed", true);
            Store.notes.get(Store.notes.size() - 1).productId = p.id;
        }
    }

    /** A product item as its receiver reads it: the product as it is now, likes seen from viewer. */
    static Map<String, Object> feedItem(Store.Note n, int viewer) {
        Map<String, Object> info = listed(product(String.valueOf(n.productId)), viewer);
        Map<String, Object> m = new LinkedHashMap<>(n.item);
        m.put("LastModified", info.get("LastModified"));
        m.put("ProductInfo", info);
        return m;
    }

    /** A listing item: attribute values as display text, likes seen from viewer. */
    static Map<String, Object> listed(Product p, int viewer) {
        Company c = Store.companies.get(p.companyId);
        List<Map<String, Object>> attrs = new ArrayList<>();
        for (Attr a : p.attrs) {
            Store.EnumRow key = Store.enumRow(a.AttributeID);
            Store.EnumRow value = a.IsEnumType && a.Value.matches("\\d+") ? Store.enumRow(Integer.parseInt(a.Value)) : null;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("AttributeID", a.AttributeID);
            m.put("Value", value == null ? a.Value : value.EnumValue);
            // Entries keyed by a picked mill or fabric id rather than an attribute sit under Type Of Fabric.
            m.put("ParentID", key != null && (key.EnumTypeID == FABRICS || key.ParentID == TYPE_OF_MILLS) ? TYPE_OF_FABRIC : 0);
            attrs.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ProductID", p.id);
        m.put("ItemID", p.id);
        m.put("ProductName", p.name);
        m.put("IsLiked", p.likes.contains(viewer));
        m.put("LikeCount", p.likes.size());
        m.put("CompanyTypeName", c == null ? "" : Store.enumValue(c.typeId));
        m.put("LastModified", new SimpleDateFormat("dd/MM/yyyy").format(new Date(p.modified)));
        m.put("ItemImageListing", p.images);
        m.put("ItemAttributeList", attrs);
        return m;
    }

    /** Whether the company has a product named like item whose attributes hold every pair asked for. */
    static boolean offers(int companyId, String item, List<Attr> wanted) {
        if (item.isEmpty() && wanted.isEmpty()) return true;
        for (Product p : products) {
            if (p.companyId != companyId || !p.name.toLowerCase().contains(item)) continue;
            boolean all = true;
            for (Attr w : wanted) all &= p.attrs.stream().anyMatch(a -> a.AttributeID == w.AttributeID && w.Value.equalsIgnoreCase(a.Value));
            if (all) return true;
        }
        return false;
    }

    /** GetReceivedOrderDetails (orders to me) or GetMyOrderDetails (orders I placed or that are from me). */
    private static Object orderList(Req r, boolean received) {
        Integer me = BusinessApi.me(r);
        if (me == null) return Reply.invalidSession();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (received ? o.to != me : o.placer != me && o.from != me) continue;
            Company from = Store.companies.get(o.from);
            Company to = Store.companies.get(o.to), agent = Store.companies.get(o.agent);
            Company other = received ? Store.companies.get(o.placer) : to;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("CompanyID", other.id);
            m.put("CompanyName", other.name);
            m.put("CompanyImage", other.imagePath);
            m.put("OrderNo", o.no);
            m.put("OrderID", o.id);
            m.put("OrderStatus", o.status);
            m.put("IsAcceptDecline", o.status != 1);
            m.put("OrderDate", Store.date(o.date));
            m.put("FromCompanyName", from != null ? from.name : o.fromName);
            m.put("ToCompanyName", to.name);
            m.put("AgentName", agent != null ? agent.name : o.agentName);
            m.put("FromCompanyImage", from != null ? from.imagePath : "");
            m.put("ToCompanyImage", to.imagePath);
            m.put("AgentImage", agent != null ? agent.imagePath : "");
            m.put("Reason", o.reason);
            Map<String, Object> product = new LinkedHashMap<>();
            product.put("ProductID", o.productId);
            product.put("ItemName", o.productName);
            product.put("Quantity", o.quantity);
            product.put("LstImages", o.designs);
            m.put("LstProduct", List.of(product));
            rows.add(m);
        }
        Map<String, Object> m = Reply.ok();
        m.put("TotalOrderCount", rows.size());
        m.put("CompanyWiseList", BusinessApi.page(rows, r));
        return m;
    }
}
