/*
 * Checks that ResourceDefinitions.getDefinition finds a table's property table by title in any
 * letter case, returns null for an unknown title, and gives each definition a type of TABLE or
 * VIEW and an API path property.
 */
package LanleLor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Hashtable;
import org.junit.jupiter.api.Test;

class ResourceDefinitionsTest {
    @Test
    void definitionsAreFoundByTitleInAnyCase() {
        Hashtable<String, String> products = ResourceDefinitions.getDefinition("PRODUCTS");
        assertEquals("TABLE", products.get("type"));
        assertEquals("", products.get("other:apiPath"));
        Hashtable<String, String> notes = ResourceDefinitions.getDefinition("ordernotes");
        assertEquals("TABLE", notes.get("type"));
        // The API path holds two templates separated by ";": the collection path first, then the
        // item path with an {id} placeholder.
        assertEquals("orders/{orderId}/notes;orders/{orderId}/notes/{id}", notes.get("other:apiPath"));
        assertEquals("VIEW", ResourceDefinitions.getDefinition("Continents").get("type"));
        assertNull(ResourceDefinitions.getDefinition("NoSuchTable"));
    }
}
