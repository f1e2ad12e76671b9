/*
 * Request body for the reading service's GetLimits call. @Order writes the authenticated Header
 * before DataInput. DataInput nests a Contract holding the entity code, contract id and an Account
 * with its id. The namespace list binds the prefixes v1, shar and data used in the output.
 */
package wit.edp.edpmobile.commons.network.objects;

import android.content.Context;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "inputMessageGetLimits")
@Namespace(reference = "urn://EDP/AppEntity/Services/Reading/v1",
        prefix = "v1")
@NamespaceList({
        @Namespace(reference = "http://xmlns.oracleosb.com/EAI/SharedResources", prefix = "shar"),
        @Namespace(reference = "urn://EDP/AppEntity/Services/Reading/v1/GetLimits/Data", prefix = "data")})
@Order(elements = {"Header", "DataInput"})
public class InputGetLimits {

  @Element(name = "Header")
  @Namespace(reference = "http://xmlns.oracleosb.com/EAI/SharedResources")
  private InputCommonHeader header;

  @Element(name = "DataInput")
  @Namespace(reference = "urn://EDP/AppEntity/Services/Reading/v1/GetLimits/Data")
  private DataInput dataInput;

  // The arguments are positional strings, so mixing up accountId and contractId still compiles.
  // accountId ends up in Contract/Account/ID, contractId in Contract/ID, and user and token go
  // into the header.
  public InputGetLimits(String user, String token, String accountId, String contractId, String entity, String service, Context context) {
    this.header = new InputCommonHeader(user, token, service, context);
    this.dataInput = new DataInput(accountId, contractId, entity);
  }

  // Wrapper that exists only so the contract is written inside a DataInput element.
  private static class DataInput {

    @Element(name = "Contract")
    @Namespace(reference = "urn://EDP/AppEntity/Services/Reading/v1/GetLimits/Data")
    private Contract contract;

    public DataInput(String accountId, String contractId, String entity) {
      this.contract = new Contract(accountId, contractId, entity);
    }
  }

  // Holds the Entity code, the contract ID and the nested Account element.
  private static class Contract {

    @Element(name = "Entity")
    @Namespace(reference = "urn://EDP/AppEntity/Services/Reading/v1/GetLimits/Data")
    private String entity;

    @Element(name = "ID")
    @Namespace(reference = "urn://EDP/AppEntity/Services/Reading/v1/GetLimits/Data")
    private String contractId;

    @Element(name = "Account")
    @Namespace(reference = "urn://EDP/AppEntity/Services/Reading/v1/GetLimits/Data")
    private Account account;

    public Contract(String accountId, String contractId, String entity) {
      this.entity = entity;
      this.contractId = contractId;
      this.account = new Account(accountId);
    }
  }

  // Holds only the account id, written as Account/ID.
  private static class Account {

    @Element(name = "ID")
    @Namespace(reference = "urn://EDP/AppEntity/Services/Reading/v1/GetLimits/Data")
    private String accountId;

    public Account(String accountId) {
      this.accountId = accountId;
    }
  }
}
