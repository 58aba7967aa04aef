/*
 * Spring Data repository for Item entities, keyed by their Long id.
 */
package example;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ItemRepository extends JpaRepository<Item, Long> {
}
