/*
 * JPA entity for a named, priced item with the date it was added. Only the getters expose its
 * state.
 */
package example;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity
public class Item {

	/**
	 * Left null by the three-argument constructor. The persistence provider assigns it when the
	 * entity is saved.
	 */
	@Id
	@GeneratedValue
	private Long id;
	private String name;
	private Double price;
	private Date added;

	public Item() {
	}

	public Item(String name, Double price, Date added) {
		this.name = name;
		this.price = price;
		this.added = added;
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Double getPrice() {
		return price;
	}

	public Date getAdded() {
		return added;
	}
}
