/*
 * Gives access to the ordered URL handler list and allows appending handlers.
 */
package ch.clx.map.browser;

import java.util.List;

public interface IUrlHandlerProvider {

	List<IUrlHandler> getUrlHandlers();

	void insert(IUrlHandler handler);
}
