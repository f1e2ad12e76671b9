/*
 * Request body for the GetKwikiList service, holding a single fixed ListName element and no
 * header.
 */
package wit.edp.edpmobile.commons.network.objects;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "inputMessageGetKwikiList")
@Namespace(reference = "urn://EDP/AppEntity/Services/GetKwikiList/v1",
        prefix = "v1")
public class InputGetNews {

  @Element(name = "ListName")
  @Namespace(reference = "urn://EDP/AppEntity/Services/GetKwikiList/v1")
  private String listName = "EDPUFEKwikiListDestaques()?$expand=EDPUFEKwikiListTheme";

  public InputGetNews() {

  }
}
