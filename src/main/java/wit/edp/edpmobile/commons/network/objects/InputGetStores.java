/*
 * Describes, for the Simple XML framework, a request whose root element
 * inputMessageGetDetailListByLocation carries a Header and then a DataInput, each bound to its own
 * namespace. The constructor builds only the header, from the service name and Android context.
 * The body is a fixed tree: DataInput, Store, then Radius, Entity and a Coordinate with Latitude
 * and Longitude. Field initializers fill it and no code here changes them, so every instance
 * serializes the same body.
 */
package wit.edp.edpmobile.commons.network.objects;

import android.content.Context;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "inputMessageGetDetailListByLocation")
@Namespace(reference = "urn://EDP/AppEntity/Services/Store/v1", prefix = "v1")
@NamespaceList(value = {
    @Namespace(reference = "http://xmlns.oracleosb.com/EAI/SharedResources", prefix = "shar"),
    @Namespace(reference = "urn://EDP/AppEntity/Services/Store/v1/GetDetailListByLocation/Data", prefix = "data"),
    @Namespace(reference = "urn://EDP/SharedResources/CDM/Store/1.0", prefix = "ns"),
})
@Order(elements = {"Header", "DataInput"})
public class InputGetStores {

    @Element(name = "Header")
    @Namespace(reference = "http://xmlns.oracleosb.com/EAI/SharedResources")
    private InputCommonHeader header;

    @Element(name = "DataInput")
    @Namespace(reference = "urn://EDP/AppEntity/Services/Store/v1/GetDetailListByLocation/Data")
    private DataInput dataInput = new DataInput();

    public InputGetStores(String service, Context context) {
        header = new InputCommonHeader(service, context);
    }

    private static class DataInput {
        @Element(name = "Store")
        @Namespace(reference = "urn://EDP/AppEntity/Services/Store/v1/GetDetailListByLocation/Data")
        private Store store = new Store();
    }

    private static class Store {
        @Element(name = "Radius")
        @Namespace(reference = "urn://EDP/AppEntity/Services/Store/v1/GetDetailListByLocation/Data")
        private String radius = "1000000000";

        @Element(name = "Entity")
        @Namespace(reference = "urn://EDP/AppEntity/Services/Store/v1/GetDetailListByLocation/Data")
        private String entity = "SEP";

        /**
         * Unlike Radius and Entity, Coordinate and its children use the ns namespace rather than
         * the data one.
         */
        @Element(name = "Coordinate")
        @Namespace(reference = "urn://EDP/SharedResources/CDM/Store/1.0")
        private Coordinate coordinate = new Coordinate();
    }

    private static class Coordinate {
        @Element(name = "Latitude")
        @Namespace(reference = "urn://EDP/SharedResources/CDM/Store/1.0")
        private String latitude = "39.694502";

        @Element(name = "Longitude")
        @Namespace(reference = "urn://EDP/SharedResources/CDM/Store/1.0")
        private String longitude = "-8.130573";
    }
}
