/*
 * Request body for fetching readings and equipment for one consumption place. @Order writes Header
 * before DataInput. DataInput carries the consumption place, the entity code and the current date,
 * so the only caller input is the place, the entity and the service name.
 */
package wit.edp.edpmobile.commons.network.objects;

import android.content.Context;

import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

import wit.edp.edpmobile.commons.utils.DateUtils;

/**
 * Request body to get the readings and equipment of a consumption place.
 */
@Root(name = "inputMessageGetReadingAndEquipmentByConsumptionPlace")
@Namespace(reference = "urn://EDP/AppEntity/Services/Reading/v1",
        prefix = "v1")
@NamespaceList({
        @Namespace(reference = "http://xmlns.oracleosb.com/EAI/SharedResources", prefix = "shar"),
        @Namespace(reference = "urn://EDP/AppEntity/Services/Reading/v1/GetReadingAndEquipmentByConsumptionPlace/Data", prefix = "data")})
@Order(elements = {"Header", "DataInput"})
public class InputGetReadingAndEquipmentByConsumptionPlace {

  @Element(name = "Header")
  @Namespace(reference = "http://xmlns.oracleosb.com/EAI/SharedResources")
  private InputCommonHeader header;

  @Element(name = "DataInput")
  @Namespace(reference = "urn://EDP/AppEntity/Services/Reading/v1/GetReadingAndEquipmentByConsumptionPlace/Data")
  private DataInput dataInput;

  // Uses the anonymous header, with an empty user and no token, unlike InputGetLimits.
  public InputGetReadingAndEquipmentByConsumptionPlace(String consumptionPlace, String entity, String service, Context context) {
    this.header = new InputCommonHeader(service, context);
    this.dataInput = new DataInput(consumptionPlace, entity);
  }

  private static class DataInput {

    @Element(name = "ConsumptionPlace")
    @Namespace(reference = "urn://EDP/AppEntity/Services/Reading/v1/GetReadingAndEquipmentByConsumptionPlace/Data")
    private String consumptionPlace;

    @Element(name = "Entity")
    @Namespace(reference = "urn://EDP/AppEntity/Services/Reading/v1/GetReadingAndEquipmentByConsumptionPlace/Data")
    private String entity;

    @Element(name = "ActualDate")
    @Namespace(reference = "urn://EDP/AppEntity/Services/Reading/v1/GetReadingAndEquipmentByConsumptionPlace/Data")
    private String date;

    /**
     * The date is taken from the clock at construction in the short request format. An object
     * built and sent on different days therefore carries the earlier day.
     */
    public DataInput(String consumptionPlace, String entity) {
      this.consumptionPlace = consumptionPlace;
      this.entity = entity;
      this.date = DateUtils.formatRequestShortDate(new Date());
    }
  }

}
