/*
 * Entity with an id and a name, plus the named query Item.byName, which matches rows by exact
 * name.
 */
package example;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQuery;

@Entity
@NamedQuery(name = "Item.byName", query = "from Item where name = :name")
public class Item implements Serializable {
  @Id
  public Long id;
  public String name;

  @Override
  public String toString() {
    return id + ":" + name;
  }
}
