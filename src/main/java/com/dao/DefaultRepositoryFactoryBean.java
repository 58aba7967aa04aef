/*
 * Spring Data JPA factory bean that makes repositories through DefaultRepositoryFactory instead of
 * the standard JPA repository factory, handing it the EntityManager the base class resolved.
 */
package com.dao;

import java.io.Serializable;

import javax.persistence.EntityManager;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.support.JpaRepositoryFactoryBean;
import org.springframework.data.repository.core.support.RepositoryFactorySupport;

/**使用DefaultRepositoryFactory创建dao*/
public class DefaultRepositoryFactoryBean<
    T extends JpaRepository<M, ID>, M, ID extends Serializable>
  extends JpaRepositoryFactoryBean<T, M, ID> {

  /**
   * The JpaRepositoryFactoryBean base class calls this to get the factory that builds each
   * repository declared with this bean class.
   */
  @Override
  protected RepositoryFactorySupport createRepositoryFactory(
      EntityManager entityManager) {
    return new DefaultRepositoryFactory(entityManager);
  }
}
