/*
 * Repository factory that hands its EntityManager to Spring Data's JpaRepositoryFactory and adds
 * no behaviour of its own.
 */
package com.dao;

import javax.persistence.EntityManager;

import org.springframework.data.jpa.repository.support.JpaRepositoryFactory;

/**DefaultRepositoryFactoryBean用来创建dao的工厂*/
public class DefaultRepositoryFactory extends JpaRepositoryFactory {

  public DefaultRepositoryFactory(EntityManager entityManager) {
    super(entityManager);
  }
}
