/*
 * Boots a Spring context with an in-memory H2 database, Hibernate as the JPA provider, and
 * repositories built by DefaultRepositoryFactoryBean. It then saves three items and checks which
 * rows conditions parsed from QueryKword select. The names helper turns a condition into a query
 * by binding every parameter that parse collected.
 */
package com.dao;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** Repositories made by DefaultRepositoryFactoryBean, queried with QueryKword conditions. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = RepositoryTest.Config.class)
public class RepositoryTest {

	/**
	 * The entity name Item is what the JPQL in names refers to. The class sits in com.dao, so the
	 * package scan below finds it.
	 */
	@Entity(name = "Item")
	public static class Item {
		@Id
		@GeneratedValue
		Long id;
		String name;
		Double price;
	}

	/**
	 * Picked up only because considerNestedRepositories is set, since the interface is nested
	 * inside the test class.
	 */
	public interface ItemRepository extends JpaRepository<Item, Long> {
	}

	@Configuration
	@EnableJpaRepositories(considerNestedRepositories = true, repositoryFactoryBeanClass = DefaultRepositoryFactoryBean.class)
	static class Config {
		@Bean
		DataSource dataSource() {
			return new EmbeddedDatabaseBuilder().setType(EmbeddedDatabaseType.H2).build();
		}

		@Bean
		LocalContainerEntityManagerFactoryBean entityManagerFactory(DataSource dataSource) {
			LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
			factory.setDataSource(dataSource);
			factory.setPackagesToScan("com.dao");
			HibernateJpaVendorAdapter adapter = new HibernateJpaVendorAdapter();
			// Lets Hibernate create the table from the entity, because the embedded database
			// starts empty.
			adapter.setGenerateDdl(true);
			factory.setJpaVendorAdapter(adapter);
			return factory;
		}

		@Bean
		JpaTransactionManager transactionManager(EntityManagerFactory entityManagerFactory) {
			return new JpaTransactionManager(entityManagerFactory);
		}
	}

	@Autowired
	ApplicationContext context;
	@Autowired
	ItemRepository repository;
	@PersistenceContext
	EntityManager entityManager;

	@Test
	public void repositorySavesRowsThatQueryKwordConditionsFind() throws Exception {
		// Confirms that the repositoryFactoryBeanClass setting took effect: exactly one factory
		// bean of that type exists.
		assertEquals(1, context.getBeansOfType(DefaultRepositoryFactoryBean.class).size());
		for (String name : new String[] { "apple", "banana", "cherry" }) {
			Item item = new Item();
			item.name = name;
			// The price is the length of the name (apple 5, banana 6, cherry 6), so only apple is
			// below 6.0 in the last check.
			item.price = (double) name.length();
			repository.save(item);
		}
		assertEquals(3, repository.count());
		// In the or-group, apple matches by equality and banana by the like pattern.
		assertEquals(Arrays.asList("apple", "banana"),
				names(QueryKword.equalTo("name", "apple").or(QueryKword.like("name", "%nan%"))));
		// plum is in the list but has no row, so only the two stored names come back.
		assertEquals(Arrays.asList("banana", "cherry"),
				names(QueryKword.in("name", Arrays.asList("cherry", "banana", "plum"))));
		assertEquals(Arrays.asList("apple"), names(QueryKword.lessThan("price", 6.0)));
	}

	private List<String> names(QueryKword condition) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		Query query = entityManager.createQuery("select t from Item t where " + condition.parse(map));
		for (String key : map.keySet())
			query.setParameter(key, map.get(key));
		List<String> names = new ArrayList<String>();
		for (Object item : query.getResultList())
			names.add(((Item) item).name);
		// Sorted so the assertions do not depend on the order in which the database returns rows.
		Collections.sort(names);
		return names;
	}
}
