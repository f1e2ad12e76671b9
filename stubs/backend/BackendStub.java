/*
 * Working replacement of the supplier's XML-over-HTTP backend (services Reading, GetKwikiList and
 * Store), written from the app's request objects and parsers, on the JDK alone. It answers each
 * posted request by the local name of its root element, from the data in stubs/backend/data.
 *
 * Run from the project's root: java stubs/backend/BackendStub.java [port]
 * (default 8089, bound to 127.0.0.1); the app finds it through -Dedp.backend.url.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BackendStub {

    private static final String DATA_DIR = "stubs/backend/data";
    private static final String OK_STATUS =
            "<Status><eCodes><eCode>COM#000</eCode><eDescription>OK</eDescription></eCodes></Status>";

    private static HttpServer sServer;

    /** Per register type: price of a unit and the allowance above the previous reading. */
    private final Map<String, double[]> mTariffs = new HashMap<>();
    /** Registers by CIL. */
    private final Map<String, List<Register>> mPlaces = new HashMap<>();
    private final List<Element> mHighlights = new ArrayList<>();
    private final List<Element> mStores = new ArrayList<>();
    private final Date mStoresChanged;

    private static class Register {
        String serial, material, id, type, date;
        int previous;
    }

    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Backend replacement listening on http://127.0.0.1:" + port);
    }

    /** Starts a replacement with fresh data, in place of any started before; gives its port. */
    public static synchronized int start(int port) throws Exception {
        final BackendStub backend = new BackendStub(new File(DATA_DIR));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", backend::handle);
        server.start();
        stop();
        sServer = server;
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    private BackendStub(File dataDir) throws Exception {
        Element places = parse(new File(dataDir, "places.xml")).getDocumentElement();
        for (Element tariff : children(places, "tariff")) {
            mTariffs.put(tariff.getAttribute("type"), new double[] {
                    Double.parseDouble(tariff.getAttribute("price")),
                    Double.parseDouble(tariff.getAttribute("allowance"))});
        }
        for (Element place : children(places, "place")) {
            List<Register> registers = new ArrayList<>();
            for (Element element : children(place, "register")) {
                Register register = new Register();
                register.serial = element.getAttribute("serial");
                register.material = element.getAttribute("material");
                register.id = element.getAttribute("id");
                register.type = element.getAttribute("type");
                register.previous = Integer.parseInt(element.getAttribute("previous"));
                register.date = element.getAttribute("date");
                registers.add(register);
            }
            mPlaces.put(place.getAttribute("cil"), registers);
        }
        mHighlights.addAll(children(parse(new File(dataDir, "highlights.xml")).getDocumentElement(), "highlight"));
        File stores = new File(dataDir, "stores.xml");
        mStores.addAll(children(parse(stores).getDocumentElement(), "store"));
        mStoresChanged = new Date(stores.lastModified());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            Element request = parse(exchange.getRequestBody()).getDocumentElement();
            switch (request.getLocalName()) {
                case "inputMessageGetReadingAndEquipmentByConsumptionPlace":
                    answer = readings(request);
                    break;
                case "inputMessageElementSubmitWithoutToken":
                case "inputMessageElementSubmit":
                    answer = submit(request);
                    break;
                case "inputMessageGetLimits":
                    answer = limits(request);
                    break;
                case "inputMessageGetKwikiList":
                    answer = highlights();
                    break;
                case "inputMessageGetDetailListByLocation":
                    answer = stores(request);
                    break;
                default:
                    status = 404;
                    answer = "Unknown request " + request.getLocalName();
            }
        } catch (Exception e) {
            status = 400;
            answer = "Bad request: " + e;
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "text/xml; charset=UTF-8" : "text/plain");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The place's registers, with the range a plausible reading falls in. */
    private String readings(Element request) {
        String cil = text(request, "ConsumptionPlace");
        List<Register> registers = mPlaces.get(cil);
        if (registers == null) {
            return answer("outputMessageGetReadingAndEquipmentByConsumptionPlace", "",
                    failure("REA#ZPR088", "Consumption place " + cil + " does not exist"));
        }
        StringBuilder body = new StringBuilder();
        for (Register register : registers) {
            body.append("<Reading>")
                    .append(element("SerialNumber", register.serial))
                    .append(element("MaterialNumber", register.material))
                    .append(element("RegisterID", register.id))
                    .append(element("RegisterType", register.type))
                    .append(element("PreviousReading", register.previous))
                    .append(element("PreviousReadingDate", register.date))
                    .append(element("MinimumResult", register.previous))
                    .append(element("MaximumResult", maximum(register)))
                    .append("</Reading>");
        }
        return answer("outputMessageGetReadingAndEquipmentByConsumptionPlace", body, OK_STATUS);
    }

    /** Stores the readings as the registers' previous ones and simulates the amount they cost. */
    private String submit(Element request) {
        String name = "outputMessageElementSubmit";
        String cil = text(child(first(request, "Contract"), "ID"), null);
        List<Register> registers = mPlaces.get(cil);
        if (registers == null) {
            return answer(name, "", failure("REA#ZPR088", "Consumption place " + cil + " does not exist"));
        }
        List<Object[]> accepted = new ArrayList<>();
        for (Element reading : all(request, "Reading")) {
            Element equipment = first(reading, "Equipment");
            String serial = text(equipment, "SerialNumber");
            String registerId = text(equipment, "RegisterGroup");
            Register register = null;
            for (Register candidate : registers) {
                if (candidate.serial.equals(serial) && candidate.id.equals(registerId)) {
                    register = candidate;
                }
            }
            if (register == null) {
                return answer(name, "", failure("REA#ZPR091", "Unknown register " + serial + "/" + registerId));
            }
            int result = Integer.parseInt(text(reading, "Result"));
            if (result < register.previous) {
                return answer(name, "", failure("REA#ZPR092",
                        "Reading " + result + " is below the previous reading " + register.previous));
            }
            accepted.add(new Object[] {register, result, text(reading, "BillingDate")});
        }
        double amount = 0;
        for (Object[] reading : accepted) {
            Register register = (Register) reading[0];
            int result = (Integer) reading[1];
            amount += (result - register.previous) * mTariffs.get(register.type)[0];
            register.previous = result;
            register.date = (String) reading[2];
        }
        return answer(name, element("SimAmount", String.format(Locale.ROOT, "%.2f", amount)), OK_STATUS);
    }

    /** The registers' limits, for a request that carries an authentication token. */
    private String limits(Element request) {
        String name = "outputMessageGetLimits";
        String token = null;
        for (Element parameter : all(request, "Parameter")) {
            if ("AUTH_TOKEN".equals(text(parameter, "name"))) {
                token = text(parameter, "value");
            }
        }
        if (token == null || token.isEmpty()) {
            return answer(name, "", failure("AUTH#001", "Missing authentication token"));
        }
        String cil = text(child(first(request, "Contract"), "ID"), null);
        List<Register> registers = mPlaces.get(cil);
        if (registers == null) {
            return answer(name, "", failure("REA#ZPR088", "Consumption place " + cil + " does not exist"));
        }
        StringBuilder body = new StringBuilder();
        for (Register register : registers) {
            body.append("<ReadingLimit>")
                    .append(element("SerialNumber", register.serial))
                    .append(element("MaterialNumber", register.material))
                    .append(element("Register", register.id))
                    .append(element("RegisterType", register.type))
                    .append(element("MinRead", register.previous))
                    .append(element("MaxRead", maximum(register)))
                    .append(element("PrevMrDate", register.date))
                    .append(element("PrevMeterRead", register.previous))
                    .append("</ReadingLimit>");
        }
        return answer(name, body, OK_STATUS);
    }

    private String highlights() {
        StringBuilder body = new StringBuilder();
        for (Element highlight : mHighlights) {
            body.append("<entry><inline>")
                    .append(element("Title", highlight.getAttribute("theme")))
                    .append("</inline>")
                    .append(element("ProdutoId", highlight.getAttribute("product")))
                    .append(element("Titulo", text(highlight, "title")))
                    .append(element("Resumo", text(highlight, "teaser")))
                    .append(element("Detalhe", text(highlight, "detail")))
                    .append(element("VersaoAppId", highlight.getAttribute("app")))
                    .append("</entry>");
        }
        return answer("outputMessageGetKwikiList", body, OK_STATUS);
    }

    /** The stores of the request's entity within its radius, in metres, of its coordinate. */
    private String stores(Element request) {
        String entity = text(request, "Entity");
        double radius = Double.parseDouble(text(request, "Radius"));
        double latitude = Double.parseDouble(text(request, "Latitude"));
        double longitude = Double.parseDouble(text(request, "Longitude"));
        StringBuilder body = new StringBuilder();
        for (Element store : mStores) {
            double storeLatitude = Double.parseDouble(store.getAttribute("latitude"));
            double storeLongitude = Double.parseDouble(store.getAttribute("longitude"));
            if (store.getAttribute("entity").equals(entity)
                    && distance(latitude, longitude, storeLatitude, storeLongitude) <= radius) {
                body.append("<Store>")
                        .append(element("ID", store.getAttribute("id")))
                        .append(element("Designation", store.getAttribute("name")))
                        .append(element("Street", store.getAttribute("street")))
                        .append(element("PhoneNumber", store.getAttribute("phone")))
                        .append(element("Mail", store.getAttribute("mail")))
                        .append(element("Type", store.getAttribute("type")))
                        .append(element("AttendanceSchedule", store.getAttribute("schedule")))
                        .append("<Coordinate>")
                        .append(element("Latitude", storeLatitude))
                        .append(element("Longitude", storeLongitude))
                        .append("</Coordinate></Store>");
            }
        }
        body.append(element("timestamp",
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(mStoresChanged)));
        return answer("outputMessageGetDetailListByLocation", body, OK_STATUS);
    }

    private int maximum(Register register) {
        return register.previous + (int) mTariffs.get(register.type)[1];
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static String failure(String code, String description) {
        return "<Status><eCodes><eCode>COM#001</eCode><eDescription>Error</eDescription></eCodes><eNative>"
                + element("eCode", code) + element("eDescription", description) + "</eNative></Status>";
    }

    private static String answer(String name, CharSequence data, String status) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><out:" + name + " xmlns:out=\"urn://backend/v1\">"
                + "<DataOutput>" + data + "</DataOutput>" + status + "</out:" + name + ">";
    }

    private static String element(String name, Object value) {
        String text = String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + text + "</" + name + ">";
    }

    private static Document parse(Object source) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return source instanceof File ? factory.newDocumentBuilder().parse((File) source)
                : factory.newDocumentBuilder().parse((InputStream) source);
    }

    private static List<Element> all(Element parent, String localName) {
        List<Element> result = new ArrayList<>();
        NodeList nodes = parent.getElementsByTagNameNS("*", localName);
        for (int i = 0; i < nodes.getLength(); i++) {
            result.add((Element) nodes.item(i));
        }
        return result;
    }

    private static List<Element> children(Element parent, String localName) {
        List<Element> result = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && localName.equals(node.getLocalName())) {
                result.add((Element) node);
            }
        }
        return result;
    }

    private static Element first(Element parent, String localName) {
        List<Element> found = all(parent, localName);
        return found.isEmpty() ? null : found.get(0);
    }

    private static Element child(Element parent, String localName) {
        List<Element> found = parent == null ? new ArrayList<>() : children(parent, localName);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Trimmed text of the first descendant with that local name, or of the element itself. */
    private static String text(Element element, String localName) {
        Element found = localName == null || element == null ? element : first(element, localName);
        return found == null ? null : found.getTextContent().trim();
    }
}
